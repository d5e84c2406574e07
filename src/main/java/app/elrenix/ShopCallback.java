/*
 * One callback class serving several unrelated listener roles; the role being invoked and the kind
 * field decide what target must be. Request results for the sign-in and completed-workouts screens
 * are posted to those activities' UI threads as task objects. Flash message taps and
 * pull-to-refresh reload the content of the screen behind target, and perform dismisses a
 * swipe-dismissable view. Every role casts target without checking, so an instance must be built
 * with the target type its registered role expects, or a ClassCastException follows.
 */
package app.elrenix;

import E0.ViewAccessibilityCommand;

import U.ViewPropertyAnimators;

import V.RefreshListener;

import android.view.View;

import app.api.base.ServerlessCallback;
import app.api.base.ServerlessRequest;
import app.api3.ApiError;
import app.api3.BaseRequest;
import app.api3.Callback;
import app.callbacks.CallbackAdapter;
import app.filter.FilterCallback;
import app.login2.LoginRunnable;
import app.schedule3.ApiResultTask;

import com.google.android.material.behavior.SwipeDismissBehavior;
import com.albelix.esWeb.ESLoginActivity;
import com.albelix.bradaLor.CompletedWorkoutsActivity;
import com.albelix.bradaLor.FilterSearchResultsActivity;
import com.albelix.bradaLor.PlayListActivityDetail;
import com.albelix.bradaLor.PlayListViewAllActivity;
import com.albelix.bradaLor.TagListActivity;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;

import java.util.WeakHashMap;

public final class ShopCallback implements ServerlessCallback, FlashMessageListener, ViewAccessibilityCommand, RefreshListener, Callback {
    /**
     * Values handled here: 1, 3, 4 and a default for flash messages; 2 and a default for refresh;
     * 13 and a default for sign-in results.
     */
    public final int kind;
    public final Object target;

    public ShopCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Login results are handed to the UI thread. Kind 13, the ES sign-in itself: its account goes to
     * ResultHandler 11, an error to LoginErrorTask. Other kinds: LoginRunnable kind 0 on success,
     * kind 1 on failure.
     */
    @Override
    public void onSuccess(BaseRequest request, Object result) {
        if (this.kind == 13) {
            ((ESLoginActivity) this.target).runOnUiThread(new ResultHandler(this, result, request, 11));
            return;
        }
        ((ESLoginActivity) this.target).runOnUiThread(new LoginRunnable(this, 0));
    }

    @Override
    public boolean perform(View view) {
        boolean isRtl;
        int direction;
        SwipeDismissBehavior swipeDismissBehavior = (SwipeDismissBehavior) this.target;
        if (swipeDismissBehavior.canSwipeDismissView(view)) {
            WeakHashMap weakHashMap = ViewPropertyAnimators.animators;
            // Layout direction 1 is View.LAYOUT_DIRECTION_RTL.
            if (view.getLayoutDirection() == 1) {
                isRtl = true;
            } else {
                isRtl = false;
            }
            int swipeDirection = com.google.android.material.behavior.SwipeDismissAccess.swipeDirection(swipeDismissBehavior);
            // Swipe direction 0 in right-to-left or 1 in left-to-right moves the view left; every
            // other combination moves it right. Example: width 400, left-to-right, swipe direction
            // 1 gives offsetLeftAndRight(-400).
            if ((swipeDirection == 0 && isRtl) || (swipeDirection == 1 && !isRtl)) {
                direction = -1;
            } else {
                direction = 1;
            }
            view.offsetLeftAndRight(view.getWidth() * direction);
            view.setAlpha(0.0f);
            CallbackAdapter callbackAdapter = (CallbackAdapter) swipeDismissBehavior.getListener();
            // With no listener the view is still moved and faded, only the hide call is skipped.
            if (callbackAdapter != null) {
                callbackAdapter.hideView(view);
            }
            return true;
        }
        return false;
    }

    @Override
    public void onFlashMessageClick(FlashMessage flashMessage) {
        // Every branch hides the message, restarts that screen's load and shows progress. In kinds
        // 1, 4 and the default, the activity sits two steps in: a task or handler whose owner or
        // source is a FilterCallback, whose target is the activity. Kind 3 holds the activity
        // directly.
        switch (this.kind) {
            case 1: {
                FilterCallback filterCallback = (FilterCallback) ((ApiResultTask) this.target).owner;
                ((FilterSearchResultsActivity) filterCallback.target).flashMessage.hide(true);
                FilterSearchResultsActivity.submitFilters((FilterSearchResultsActivity) filterCallback.target);
                ((FilterSearchResultsActivity) filterCallback.target).showProgress();
                return;
            }
            case 3: {
                PlayListActivityDetail playListActivityDetail = (PlayListActivityDetail) this.target;
                playListActivityDetail.flashMessage.hide(true);
                playListActivityDetail.loadPlaylistDetail();
                return;
            }
            case 4: {
                FilterCallback filterCallback = (FilterCallback) ((ResultHandler) this.target).source;
                ((PlayListViewAllActivity) filterCallback.target).flashMessage.hide(true);
                PlayListViewAllActivity.loadPlaylists((PlayListViewAllActivity) filterCallback.target);
                ((PlayListViewAllActivity) filterCallback.target).showProgress();
                return;
            }
            default: {
                FilterCallback filterCallback = (FilterCallback) ((ResultHandler) this.target).source;
                ((TagListActivity) filterCallback.target).flashMessage.hide(true);
                ((TagListActivity) filterCallback.target).requestTags();
                ((TagListActivity) filterCallback.target).showProgress();
                return;
            }
        }
    }

    @Override
    public void onError(ServerlessRequest request, ApiError apiError) {
        ((CompletedWorkoutsActivity) this.target).runOnUiThread(new ApiResultTask(this, apiError, request, 18));
    }

    @Override
    public void refresh() {
        switch (this.kind) {
            // Kind 2 always refetches the shop home. Any other kind reloads tags only while the
            // list fragment has no sections, so once sections exist a pull does not reload.
            case 2:
                ((ShopHomeFragment) this.target).fetchHomeContent();
                return;
            default:
                BradaLorListFragment bradaLorListFragment = (BradaLorListFragment) this.target;
                if (bradaLorListFragment.sections == null) {
                    bradaLorListFragment.loadTags();
                    return;
                }
                return;
        }
    }

    @Override
    public void onSuccess(ServerlessRequest request, Object result) {
        ((CompletedWorkoutsActivity) this.target).runOnUiThread(new ApiResultTask(this, result, request, 17));
    }

    @Override
    public void onFailure2(BaseRequest baseRequest, ApiError apiError) {
        if (this.kind == 13) {
            ((ESLoginActivity) this.target).runOnUiThread(new com.albelix.esWeb.LoginErrorTask(this, baseRequest, apiError));
            return;
        }
        ((ESLoginActivity) this.target).runOnUiThread(new LoginRunnable(this, 1));
    }
}
