/*
 * Answers the detail screen's API and bridge callbacks by routing each result back into the
 * MFActivityScheduleDetail it was built with. Request results and errors are posted to the UI
 * thread through runnables. Grant progress shows or hides the progress indicator. A grant result
 * either runs the next pending action or reloads the schedule detail.
 */
package app.schedule2;

import android.view.View;
import com.albelix.myfitapplib.R;
import app.api3.ApiError;
import app.api3.BaseRequest;
import app.api3.Callback;
import app.callbacks.CallbackAdapter;

import android.util.Log;

import com.albelix.mfClass.MFActivityScheduleDetail;
import com.albelix.mfClass.ScheduleAlertRunnable;
import com.albelix.mfClass.ShareScheduleRunnable;
import com.albelix.splash.DeepLinkInfo;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.BridgeCallback;
import com.albelix.utils.GrantResponse;

public final class ScheduleDetailCallbacks implements Callback, BridgeCallback {

    
    public final MFActivityScheduleDetail detail;

    public ScheduleDetailCallbacks(MFActivityScheduleDetail mFActivityScheduleDetail) {
        this.detail = mFActivityScheduleDetail;
    }

    @Override
    public void onSuccess(BaseRequest baseRequest, final Object obj) {

        // Precondition: the request result must be a DeepLinkInfo, otherwise the cast throws.
        final DeepLinkInfo deepLinkInfo = (DeepLinkInfo) obj;
        this.detail.runOnUiThread(new ShareScheduleRunnable(this, deepLinkInfo));
    }

    @Override
    public void onStatus(String str) {
        DeepLinkInfo deepLinkInfo = new DeepLinkInfo(str);
        // The link is marked as a licence check before the screen opens it.
        deepLinkInfo.isLicenceCheck = true;
        this.detail.openDeepLink(deepLinkInfo, null);
    }

    @Override
    public void onPayload(String str, String str2) {
    }

    @Override
    public void onGranted(boolean z) {

        BaseActivity baseActivity;
        if (z) {
            baseActivity = this.detail;
            baseActivity.showProgress();
        } else {
            baseActivity = this.detail;
            baseActivity.hideProgress();
        }
    }

    @Override
    public void onClose() {
        MFActivityScheduleDetail detail = this.detail;
        // The flash message is set up only if it exists, but progress is hidden in both cases.
        if (detail.flashMessage != null) {
            detail.flashMessage.setTitleText(detail.getString(R.string.login_result_handler_title_text));
            this.detail.flashMessage.setSubTitleText(this.detail.getString(R.string.login_result_handler_sub_title_text));
            this.detail.flashMessage.buttonContainer.setVisibility(View.VISIBLE);
            // The button handler is a CallbackAdapter holding this object, so its click leads back
            // here.
            this.detail.flashMessage.setOnButtonClickListener(new CallbackAdapter(11, this));
            this.detail.flashMessage.show();
        }
        detail.hideProgress();
    }

    @Override
    public void onFailure2(BaseRequest baseRequest, final ApiError apiError) {
        this.detail.runOnUiThread(new ScheduleAlertRunnable(this, apiError));
    }

    @Override
    public void onMessage(String str) {
    }

    @Override
    public void onResult(GrantResponse response) {
        Log.d("WWWWWW", "onGrantActionSuccess");


        MFActivityScheduleDetail detail = this.detail;
        if (detail.eventButtons != null) {
            // The pending-refresh flag is set before either branch, so it is raised whether the
            // next action runs or the detail reloads.
            detail.hasPendingRefresh = true;
            if (detail.eventButtons.getNextAction() != null) {
                detail.eventButtons.getNextAction();
                detail.handleNextAction();
                return;
            }
            detail.loadScheduleDetail(false);
            return;
        }
        detail.loadScheduleDetail(false);
    }

}
