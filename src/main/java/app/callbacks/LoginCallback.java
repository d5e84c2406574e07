/*
 * Receives both serverless and base-request results for the login screen and moves each one to the
 * UI thread. Serverless results go to ResultRunnable or UiDispatchTask with codes chosen by mode.
 * Base-request results go to SyncUserIdRunnable for mode 3 and to LoginFinishRunnable otherwise,
 * with 0 for success and 1 for failure. The activity and user are kept so those runnables can
 * reach them.
 */
package app.callbacks;

import callbacks.ResultRunnable;

import app.account.UserAccount;
import app.api3.ApiError;
import app.api3.BaseRequest;
import api.RequestCallback;
import app.dispatch2.UiDispatchTask;
import app.api.base.ServerlessCallback;
import app.api.base.ServerlessRequest;

import com.albelix.legend.LegendLoginActivity;

public final class LoginCallback implements ServerlessCallback, RequestCallback {

    public final int mode;
    public final LegendLoginActivity activity;
    public final UserAccount user;

    public LoginCallback(LegendLoginActivity activity, UserAccount user, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onSuccess(ServerlessRequest request, Object result) {
        // Serverless success: mode 0 hands the result to ResultRunnable, while mode 1 and every
        // other mode start a UiDispatchTask with codes 19 and 20.
        switch (mode) {
            case 0:
                activity.runOnUiThread(new ResultRunnable(this, result, request, 25));
                break;
            case 1:
                activity.runOnUiThread(new UiDispatchTask(19, this, request));
                break;
            default:
                activity.runOnUiThread(new UiDispatchTask(20, this, request));
                break;
        }
    }

    @Override
    public void onError(ServerlessRequest request, ApiError error) {

        // Errors go to ResultRunnable with codes 26, 27 and 28 for mode 0, mode 1 and any other
        // mode. This includes mode 1, which uses UiDispatchTask on success.
        switch (mode) {
            case 0:
                activity.runOnUiThread(new ResultRunnable(this, error, request, 26));
                break;
            case 1:
                activity.runOnUiThread(new ResultRunnable(this, error, request, 27));
                break;
            default:
                activity.runOnUiThread(new ResultRunnable(this, error, request, 28));
                break;
        }
    }

    @Override
    public void onSuccess(BaseRequest request, Object obj) {

        // Mode 3 continues with the user-id sync. Mode 4, which SyncUserIdRunnable creates, falls
        // to the default, so the sync's own response leads to LoginFinishRunnable.
        switch (mode) {
            case 3:
                activity.runOnUiThread(new SyncUserIdRunnable(this, 0));
                break;
            default:
                activity.runOnUiThread(new LoginFinishRunnable(this, 0));
                break;
        }
    }

    @Override
    public void onFailure2(BaseRequest request, ApiError error) {
        // Failures use the same routing with code 1, and both runnables then only finish the
        // login.
        switch (mode) {
            case 3:
                activity.runOnUiThread(new SyncUserIdRunnable(this, 1));
                break;
            default:
                activity.runOnUiThread(new LoginFinishRunnable(this, 1));
                break;
        }
    }
}
