package com.albelix.utils;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api3.ApiError;
import app.api3.BaseRequest;
import app.api3.Callback;
import app.schedule3.ApiResultTask;

import com.albelix.blClass.BLActivityScheduleDetails;
import com.albelix.blClass.BLMyBookingsViewActivity;
import com.albelix.blClass.BookErrorTask;

/**
 * Callback a screen (target) hands to a request or a view; kind says which screen and event it
 * serves. 23: the BL details screen's book request, whose outcome runs on that screen's UI
 * thread. 24: a pull to refresh on the BL bookings list reloads it.
 */
public final class SessionCallback implements Callback, SwipeRefreshLayout.OnRefreshListener, FlashMessageListener,
        app.api.base.ServerlessCallback, ResultCallback, app.ui2.ToolbarDelegate, BridgeCallback,
        billing.PurchasesListener {
    public final int kind;
    public final Object target;
    /** The screen, for callers that read it under this name. */
    public final Object activity;

    /** Kind 16: the drawer toggle's delegate for a screen whose bar is a toolbar host (target). */
    @Override
    public android.content.Context getActionBarThemedContext() {
        return ((app.ui2.ToolbarHost) target).context;
    }

    @Override
    public android.graphics.drawable.Drawable getThemeUpIndicator() {
        android.content.res.TypedArray a = getActionBarThemedContext().obtainStyledAttributes(new int[]{android.R.attr.homeAsUpIndicator});
        try {
            return a.getDrawable(0);
        } finally {
            a.recycle();
        }
    }

    @Override
    public void setActionBarDescription(int contentDescRes) {
        android.view.View bar = ((app.ui2.ToolbarHost) target).topBarView;
        if (bar instanceof androidx.appcompat.widget.Toolbar) {
            ((androidx.appcompat.widget.Toolbar) bar).setNavigationContentDescription(contentDescRes);
        }
    }

    public SessionCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.activity = target;
    }

    @Override
    public void onSuccess(BaseRequest request, Object result) {
        switch (kind) {
            case 23:
                ((BLActivityScheduleDetails) target).runOnUiThread(new ApiResultTask(this, result, request, 0));
                break;
            default:
                break;
        }
    }

    /**
     * Kind 4: the purchase manager's (target) listener of purchase updates. A found purchase is
     * handled with the state the result names; without one, the update is recorded as an item not
     * in context, as the manager's other purchases callback does.
     */
    @Override
    public void onPurchasesResponse(app.billing.BillingResult response, java.util.List<Object> purchases) {
        if (kind != 4) {
            return;
        }
        app.api.callback.PurchaseManager manager = (app.api.callback.PurchaseManager) target;
        AnalyticsEventRecorder recorder = app.api.callback.PurchaseManager.createEventData();
        if (purchases != null && purchases.size() > 0) {
            com.android.billingclient.api.Purchase purchase = app.api.callback.PurchaseManager.findPurchase(manager, purchases);
            manager.handlePurchase(purchase, app.api.callback.PurchaseManager.billingResultName(manager, recorder, response));
            recorder.record();
            return;
        }
        recorder.putHeadParam(AnalyticsEvent.MF_IAP_PURCHASED_ITEM_NOT_IN_CONTEXT.getValue(), "eventType");
        recorder.recordEvent();
    }

    /** The same update as a billing client call result (j1.b_2) and its purchases (null: none). */
    public void E(j1.b_2 result, java.util.List<Object> purchases) {
        app.billing.BillingResult response = new app.billing.BillingResult(1);
        response.responseCode = result.b;
        response.debugMessage = result.message;
        onPurchasesResponse(response, purchases == null ? new java.util.ArrayList<>() : purchases);
    }

    /**
     * The screen a licence session speaks to: kind 0 the screen opening a licensed deep link
     * (target), kind 11 the current screen of the app-open check (target the lifecycle tracker).
     */
    private BaseActivity licenceScreen() {
        Object screen = kind == 11 ? ((app.sso.ActivityLifecycleTracker) target).currentActivity : target;
        return screen instanceof BaseActivity ? (BaseActivity) screen : null;
    }

    @Override
    public void onGranted(boolean busy) {
        BaseActivity screen = licenceScreen();
        if (screen == null) {
            return;
        }
        if (busy) {
            screen.showProgress();
        } else {
            screen.dismissLoading();
        }
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onMessage(String json) {
    }

    @Override
    public void onPayload(String title, String message) {
        BaseActivity screen = licenceScreen();
        if (screen != null) {
            screen.showAlertDialog(title, message, null);
        }
    }

    /** The link the check answers with opens as a licence-check link, so it starts no new check. */
    @Override
    public void onStatus(String url) {
        BaseActivity screen = licenceScreen();
        if (screen != null) {
            com.albelix.splash.DeepLinkInfo deepLinkInfo = new com.albelix.splash.DeepLinkInfo(url);
            deepLinkInfo.isLicenceCheck = true;
            screen.openDeepLink(deepLinkInfo, null);
        }
    }

    /**
     * Kind 0: only a granted answer opens the deep link that waited for the licence, marked as
     * checked. A refused answer opens nothing.
     */
    @Override
    public void onResult(GrantResponse response) {
        BaseActivity screen = licenceScreen();
        if (kind != 0 || screen == null || response == null || !Boolean.TRUE.equals(response.granted)) {
            return;
        }
        com.albelix.splash.DeepLinkInfo waiting = screen.pendingDeepLink;
        if (waiting != null) {
            screen.pendingDeepLink = null;
            waiting.isLicenceCheck = true;
            screen.openDeepLink(waiting, null);
        }
    }

    /**
     * 22: the forced-logout identity request of a request (target) the server answered with 1013
     * has ended; only now is that error handed to the request's own error handling.
     */
    @Override
    public void onResult(Boolean success, ApiError error) {
        switch (kind) {
            case 22: {
                app.api.base.ServerlessRequest request = (app.api.base.ServerlessRequest) target;
                request.handleErrorResponse(request.getError());
                break;
            }
            default:
                break;
        }
    }

    /**
     * 9: the web screen's (target) profile fetch after a scanned sign-in code; the outcome runs on
     * that screen's UI thread.
     */
    @Override
    public void onSuccess(app.api.base.ServerlessRequest request, Object result) {
        switch (kind) {
            case 9:
                ((android.app.Activity) target).runOnUiThread(new app.account.ui.TaskRunnable(2, this, result));
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(app.api.base.ServerlessRequest request, ApiError error) {
        switch (kind) {
            case 9:
                ((android.app.Activity) target).runOnUiThread(new app.account.ui.TaskRunnable(3, this, error));
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure2(BaseRequest request, ApiError error) {
        switch (kind) {
            case 23:
                ((BLActivityScheduleDetails) target).runOnUiThread(new BookErrorTask(this, error, request));
                break;
            default:
                break;
        }
    }

    /**
     * The retry button of a flash message: the message goes and the load that failed runs again.
     * 2: the video's stream details (target the player); 6 and 7: the accounts list and the
     * account screen; 20: the agreements list (each target an ApiResultTask whose owner leads to
     * the screen).
     */
    @Override
    public void onFlashMessageClick(FlashMessage flashMessage) {
        switch (kind) {
            case 2: {
                com.albelix.videoPlayer.VideoPlayerActivity activity = (com.albelix.videoPlayer.VideoPlayerActivity) target;
                activity.flashMessage.hide(true);
                activity.loadStreamDetails();
                return;
            }
            case 6: {
                app.account.ui.AccountsFragment fragment = (app.account.ui.AccountsFragment) ((DispatchingCallback) ((com.albelix.eventTypeList.ApiResultTask) target).owner).target;
                fragment.flashMessage.hide(true);
                fragment.attemptLogin();
                return;
            }
            case 7: {
                app.account.ui.AccountFragment fragment = ((app.account.ui.AccountsLoginCallback) ((com.albelix.eventTypeList.ApiResultTask) target).owner).host;
                fragment.flashMessage.hide(true);
                fragment.login();
                return;
            }
            case 20: {
                com.albelix.agreements.MFAgreementsListActivity activity = (com.albelix.agreements.MFAgreementsListActivity) ((app.api.callback.PlatformHandler) ((com.albelix.eventTypeList.ApiResultTask) target).owner).target;
                activity.flashMessage.hide(true);
                activity.swipeRefreshLayout.setRefreshing(true);
                activity.loadAgreements(false);
                return;
            }
            default:
                return;
        }
    }

    @Override
    public void onRefresh() {
        switch (kind) {
            case 24:
                ((BLMyBookingsViewActivity) target).loadBookings(false);
                break;
            default:
                break;
        }
    }
}
