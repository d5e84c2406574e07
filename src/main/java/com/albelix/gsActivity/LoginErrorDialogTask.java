/*
 * Does the same work as LoginErrorDialogRunnable, but reaches the GSLoginActivity through the
 * LoginCallback's activity field: it hides progress, then shows the "loginError" dialog with the
 * ApiError's error and description.
 */
package com.albelix.gsActivity;

import app.actions.LoginCallback;

import app.api3.ApiError;

public final class LoginErrorDialogTask
        implements Runnable {
    public final LoginCallback holder;
    public final ApiError error;
    public LoginErrorDialogTask(final LoginCallback callback, final ApiError error) {
        this.holder = callback;
        this.error = error;
    }

    @Override
    public final void run() {
        final ApiError error = this.error;
        final LoginCallback holder = this.holder;
        final GSLoginActivity activity = holder.activity;
        // Progress is hidden before the dialog attempt, so it ends even when showing the dialog
        // throws.
        activity.hideProgress();
        // Failures from show of either exception type are swallowed, and no dialog appears.
        try {
            final GSLoginActivity.LoginErrorDialogFragment fragment = GSLoginActivity.LoginErrorDialogFragment.newInstance(error.getError(), error.getDescription());
            fragment.show(activity.getFragmentManager(), "loginError");
        }
        catch (IllegalStateException ignored) {}
        catch (IllegalArgumentException ignored2) {}
    }
}
