/*
 * Turns each callback into a UI step on the schedule fragment: reloading schedules after a refresh
 * or a grant result, toggling the progress wheel, showing a flash message on close, or routing a
 * status string to the host activity as a licence-check deep link. Every method reaches the
 * fragment through the one field set in the constructor.
 */
package app.schedule2;

import com.albelix.myfitapplib.R;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import app.callbacks.CallbackAdapter;

import com.albelix.splash.DeepLinkInfo;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.BridgeCallback;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.GrantResponse;

import refresh.RefreshCallback;

/* Handles refresh and licence/grant callbacks for the schedule fragment */
public final class LoginResultHandler implements RefreshCallback, BridgeCallback {
    public final ScheduleFilterFragment fragment;

    public LoginResultHandler(ScheduleFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStatus(String status) {
        DeepLinkInfo deepLink = new DeepLinkInfo(status);
        // The flag marks the link for licence checking, and the host activity must be a
        // BaseActivity or the cast below fails.
        deepLink.isLicenceCheck = true;
        ((BaseActivity) fragment.getActivity()).handleDeepLink(deepLink, null);
    }

    @Override
    public void onGranted(boolean granted) {
        if (granted) {
            fragment.attachProgressWheel((ViewGroup) fragment.createdView);
        } else {
            fragment.removeProgressWheel();
        }
    }

    @Override
    public void onRefreshDone() {
        ScheduleFilterFragment f = fragment;
        // The spinner is stopped before reloading, and loadSchedules gets true here as it does in
        // onResult.
        f.swipeRefresh.setRefreshing(false);
        f.loadSchedules(true);
    }

    @Override
    public void onClose() {
        FlashMessage flashMessage = fragment.flashMessage;
        if (flashMessage != null) {
            flashMessage.setTitleText(fragment.getString(R.string.login_result_handler_title_text));
            fragment.flashMessage.setSubTitleText(this.fragment.getString(R.string.login_result_handler_sub_title_text));
            fragment.flashMessage.buttonContainer.setVisibility(View.VISIBLE);
            fragment.flashMessage.setOnButtonClickListener(new CallbackAdapter(16, this));
            fragment.flashMessage.show();
        }
        // The progress wheel is removed even when no flash message exists.
        fragment.removeProgressWheel();
    }

    @Override
    public void onPayload(String key, String value) { return; }

    @Override
    public void onMessage(String message) { return; }

    @Override
    public void onResult(GrantResponse result) {
        Log.d("WWWWWW", "onGrantActionSuccess");
        fragment.loadSchedules(true);
    }
}
