/*
 * Routes the outcome of a login request back to a LoginActivityBase: each response or failure is
 * wrapped in a task and posted with runOnUiThread, so it is handled on the activity's UI thread.
 * The constructor used fixes kind, which picks the task.
 */
package app.auth.login;

import app.account.UserAccount;
import app.api3.ApiError;
import app.api3.BaseRequest;
import app.api3.Callback;
import app.legend.request.ContactProfileRequest;
import app.schedule3.ApiResultTask;
import app.tasks2.TaskRunnable;

/** Callback for the login requests.
 *
 * <p>{@link LoginCallback} hands successful responses and failures back to the
 * {@link LoginActivityBase} on its UI thread.
 * <p/> */
public final class LoginCallback implements Callback {
    /**
     * 0 when built by the two-argument constructor and 1 by the three-argument one; onSuccess and
     * onFailure2 switch on it, and any value other than 0 takes the default branch.
     */
    public final int kind;
    public final LoginActivityBase activity;
    public final LoginResultListener callback;
    public LoginCallback(LoginActivityBase activity, UserAccount layoutSwipeNumber, LoginResultListener callback) {
        this.kind = 1;
        this.activity = activity;
        this.callback = callback;
        layoutSwipeNumber.getSwipeNumber();
    }

    public LoginCallback(LoginActivityBase activity, LoginResultListener callback) {
        this.kind = 0;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(BaseRequest request, Object data) {
        switch(this.kind) {
            case 0:
                // Kind 0 expects data to be a ContactProfileRequest; a non-null object of another
                // type throws ClassCastException here, before anything is posted.
                ContactProfileRequest contactProfileRequest = (ContactProfileRequest) data;

                activity.runOnUiThread(new TaskRunnable(12, this, request));
                return;
            default:

                activity.runOnUiThread(new TaskRunnable(13, this, request));
        }
    }

    @Override
    public final void onFailure2(BaseRequest request, ApiError result) {
        switch(this.kind) {
            case 0:

                activity.runOnUiThread(new ApiResultTask(this, request, result));
                return;
            default:

                activity.runOnUiThread(new ApiResultTask(this, result, request, 15));
        }
    }
}
