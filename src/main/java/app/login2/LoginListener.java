/*
 * Receives the results of the register and reset-password URL requests and hands them to the
 * activity's UI thread. Kind 0 handles the reset-password request, and any other kind handles the
 * register request. A success becomes a TaskRunnable and a failure becomes an error task, each
 * posted with runOnUiThread.
 */
package app.login2;

import com.albelix.esWeb.ESLoginActivity;
import com.albelix.esWeb.RegisterErrorTask;
import com.albelix.esWeb.ResetPasswordErrorTask;

import app.api3.ApiError;
import app.api3.BaseRequest;
import app.api3.Callback;
import app.tasks2.TaskRunnable;

public final class LoginListener implements Callback {
    public final int kind;
    public final ESLoginActivity activity;

    public LoginListener(ESLoginActivity eSLoginActivity, int i) {
        this.kind = i;
        this.activity = eSLoginActivity;
    }

    @Override
    public final void onSuccess(BaseRequest baseRequest, Object obj) {
        switch (this.kind) {
            case 0:
                // The URL requests pass themselves as the result object, so the cast recovers the
                // request that holds the URL. A kind paired with the other request type throws
                // ClassCastException.
                this.activity.runOnUiThread(new TaskRunnable(21, this, (ResetPasswordUrlRequest) obj));
                return;
            default:
                this.activity.runOnUiThread(new TaskRunnable(22, this, (RegisterUrlRequest) obj));
                return;
        }
    }

    @Override
    public final void onFailure2(BaseRequest baseRequest, ApiError apiError) {
        switch (this.kind) {
            case 0:
                // Failures carry the ApiError, already filled with title and description by the
                // request's notifyFailure.
                this.activity.runOnUiThread(new ResetPasswordErrorTask(this, apiError));
                return;
            default:
                this.activity.runOnUiThread(new RegisterErrorTask(this, apiError));
                return;
        }
    }
}
