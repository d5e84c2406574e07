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
public final class SessionCallback implements Callback, SwipeRefreshLayout.OnRefreshListener, FlashMessageListener {
    public final int kind;
    public final Object target;
    /** The screen, for callers that read it under this name. */
    public final Object activity;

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
