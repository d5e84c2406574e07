/*
 * Hides the login screen's progress dialog and shows a password-reset error's title and
 * description in an ErrorDialogFragment tagged resetPWError.
 */
package com.albelix.esWeb;

import app.api3.ApiError;
import app.login2.LoginListener;

public  final class ResetPasswordErrorTask implements Runnable {
    public final LoginListener host;
    public final ApiError error;

    public  ResetPasswordErrorTask (LoginListener host, ApiError error) {
        this.host = host;
        this.error = error;
    }

    @Override
    public final void run() {

        ESLoginActivity activity = host.activity;
        activity.hideProgressDialog();
        ESLoginActivity.ErrorDialogFragment.newInstance(this.error.getError(), this.error.getDescription()).show(activity.getFragmentManager(), "resetPWError");
    }
}
