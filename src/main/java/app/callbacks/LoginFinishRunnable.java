package app.callbacks;

import session.UserStore;

public final class LoginFinishRunnable implements Runnable {
    public final int mode;
    public final LoginCallback login;

    public LoginFinishRunnable(LoginCallback login, int mode) {
        this.mode = mode;
        this.login = login;
    }

    @Override
    public final void run() {
        // Mode 0 saves the serialized user before finishing. Any other mode finishes without
        // saving.
        switch (mode) {
            case 0:
                LoginCallback loginCallback = login;
                UserStore.save(loginCallback.user.serialize());
                loginCallback.activity.finishLogin();
                break;
            default: this.login.activity.finishLogin();
        }
    }
}
