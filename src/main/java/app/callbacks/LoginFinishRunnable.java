/*
 * Runnable posted by LoginCallback that ends the login flow, registering the push token first on
 * success.
 */
package app.callbacks;

import app.account.request.AccountRequest;

public final class LoginFinishRunnable implements Runnable {
    public final int mode;
    public final LoginCallback login;

    public LoginFinishRunnable(LoginCallback login, int mode) {
        this.mode = mode;
        this.login = login;
    }

    @Override
    public final void run() {
        // Mode 0 registers the user's push token before finishing. Any other mode only finishes.
        switch (mode) {
            case 0:
                LoginCallback loginCallback = login;
                // The token is read from the stored user, and registration is started before
                // finishLogin runs.
                AccountRequest.registerPushToken(loginCallback.user.getToken());
                loginCallback.activity.finishLogin();
                break;
            default: this.login.activity.finishLogin();
        }
    }
}
