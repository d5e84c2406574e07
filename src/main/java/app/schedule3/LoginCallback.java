/*
 * Receives the outcome of a login request, through either the api3 Callback or the serverless
 * callback, and posts the follow-up to the login screen's UI thread. For api3 results, mode 1 goes
 * to SyncUserIdRunnable and every other mode goes to LoginRunnable, with 0 passed on success and 1
 * on failure. SyncUserIdRunnable sends its own request with a mode 2 LoginCallback. So a
 * successful mode 1 login is followed by the user-id sync and then by LoginRunnable.
 */
package app.schedule3;

import com.albelix.blClass.BLLoginActivity;

import app.account.UserAccount;
import app.api.base.ServerlessCallback;
import app.api.base.ServerlessRequest;
import app.api3.ApiError;
import app.api3.BaseRequest;
import app.api3.Callback;

public final class LoginCallback implements Callback, ServerlessCallback {
    public final BLLoginActivity activity;
    /**
     * The account for the login provider. LoginRunnable reads its token after a successful login.
     */
    public final UserAccount providerUser;
    public final int mode;

    public LoginCallback(BLLoginActivity activity, UserAccount providerUser, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.providerUser = providerUser;
    }

    @Override
    public void onSuccess(BaseRequest request, Object response) {
        switch (this.mode) {
            case 1:
                this.activity.runOnUiThread(new SyncUserIdRunnable(this, 0));
                return;
            default:
                this.activity.runOnUiThread(new LoginRunnable(this, 0));
                return;
        }
    }

    @Override
    public void onFailure2(BaseRequest request, ApiError error) {
        switch (this.mode) {
            case 1:
                this.activity.runOnUiThread(new SyncUserIdRunnable(this, 1));
                return;
            default:
                this.activity.runOnUiThread(new LoginRunnable(this, 1));
                return;
        }
    }

    /**
     * Serverless outcomes ignore mode. Success and error go to ApiResultTask kinds 10 and
     * 11.
     */
    @Override
    public void onSuccess(ServerlessRequest request, Object response) {
        this.activity.runOnUiThread(new ApiResultTask(this, response, request, 10));
    }

    @Override
    public void onError(ServerlessRequest request, ApiError error) {
        this.activity.runOnUiThread(new ApiResultTask(this, error, request, 11));
    }
}
