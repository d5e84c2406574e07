/*
 * Receives results for the login screen from two request styles, ServerlessCallback and Callback,
 * and hands each one to a task on the UI thread. The mode picks the flow. In mode 0, a serverless
 * success is treated as a finished profile sync and a serverless error goes to ResponseTask code
 * 3. In other modes, a serverless success goes to ResponseTask code 8, and an error records a
 * failure analytics event before an error dialog is shown. The token is kept so the sync-success
 * task can register it for push.
 */
package app.actions;

import app.api.base.ServerlessCallback;
import app.api.base.ServerlessRequest;
import app.api3.ApiError;
import app.api3.BaseRequest;
import app.api3.Callback;

import com.albelix.gsActivity.GSLoginActivity;
import com.albelix.gsActivity.LoginErrorDialogTask;
import com.albelix.gsActivity.LoginFailureReporter;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;

import analytics.Analytics;

import app.account.UserAccount;

public final class LoginCallback implements ServerlessCallback, Callback {
    public final int mode;
    public final GSLoginActivity activity;
    /**
     * Account token. TaskRunnable case 1 reads it and passes it to
     * AccountRequest.registerPushToken.
     */
    public final String token;

    public LoginCallback(GSLoginActivity activity, String token, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.token = token;
    }

    @Override
    public final void onSuccess(BaseRequest request, Object result) {
        // Both modes send BaseRequest successes to ResponseTask code 6. The result must be a
        // UserAccount, or the cast throws.
        activity.runOnUiThread(new ResponseTask(this, (UserAccount) result, request, 6));
    }

    @Override
    public final void onError(ServerlessRequest request, ApiError error) {
        switch (mode) {
            case 0: {
                activity.runOnUiThread(new ResponseTask(this, error, request, 3));
                return;
            }

            default: {
                GSLoginActivity activity = this.activity;
                AnalyticsEventRecorder eventRecorder = activity.createRecorder();
                Analytics.trackEvent(AnalyticsEvent.SL_LOGIN_USER_FAILED, eventRecorder, "eventType", "sourceId", null);
                eventRecorder.addErrorParams(error);
                eventRecorder.addResponseParams(request, false);
                // The same user id from session2 fills both the memberId and the
                // externalIdentityId head fields.
                eventRecorder.putHeadParam(activity.session2.getUserId(), "memberId");
                eventRecorder.putHeadParam(activity.session2.getUserId(), "externalIdentityId");
                eventRecorder.putApiRequestParam(null, "body");
                eventRecorder.putApiRequestParam(null, "params");
                // The recorder is completed before it is sent, and the error dialog task is queued
                // only after send has been called.
                eventRecorder.complete();
                eventRecorder.send();
                activity.runOnUiThread(new LoginErrorDialogTask(this, error));
                return;
            }
        }
    }


    @Override
    public final void onSuccess(ServerlessRequest request, Object result) {
        switch (mode) {
            case 0: {
                // Mode 0 posts TaskRunnable task 1, which records sync success, registers the
                // token for push and finishes the activity with a result.
                activity.runOnUiThread(new TaskRunnable(1, this, request));
                return;
            }
            default: {
                activity.runOnUiThread(new ResponseTask(this, result, request, 8));
                return;
            }
        }
    }

    @Override
    public final void onFailure2(BaseRequest request, ApiError error) {
        activity.runOnUiThread(new LoginFailureReporter(this, error, request));
    }
}
