/*
 * Runs on the login screen's UI thread after an api3 login result. Mode 0, the success case, first
 * registers the provider user's push token, so providerUser must be non-null there. Every other
 * mode only clears the fields and finishes.
 */
package app.schedule3;

import app.account.request.AccountRequest;

public final class LoginRunnable implements Runnable {
    public final int mode;
    public final LoginCallback parent;

    public LoginRunnable(LoginCallback h, int i) {
        this.mode = i;
        this.parent = h;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            default:
                this.parent.activity.clearFieldsAndFinish();
                return;
            case 0:
                AccountRequest.registerPushToken(this.parent.providerUser.getToken());
                this.parent.activity.clearFieldsAndFinish();
                return;
        }
    }
}
