/*
 * Runs on the login activity held by an ActivityHolder: it hides the progress display, then shows
 * the "loginError" dialog built from the ApiError's error and description.
 */
package com.albelix.gsActivity;

import app.dispatch4.ActivityHolder;

import app.api3.ApiError;

public final class LoginErrorDialogRunnable
        implements Runnable {
    public final ActivityHolder holder;
    public final ApiError error;
    public LoginErrorDialogRunnable(final ActivityHolder holder, final ApiError error) {
        this.holder = holder;
        this.error = error;
    }
    @Override
    public final void run() {
        // The holder's target is cast without a check, so it must be a GSLoginActivity or a
        // ClassCastException is thrown.
        final GSLoginActivity activity = (GSLoginActivity)this.holder.target;
        activity.hideProgress();
        // If show throws either exception type, the user sees no dialog, but progress has already
        // been hidden.
        try {
            final GSLoginActivity.LoginErrorDialogFragment fragment = GSLoginActivity.LoginErrorDialogFragment.newInstance(this.error.getError(), this.error.getDescription());
            fragment.show(activity.getFragmentManager(), "loginError");
        }
        catch (final IllegalStateException ignored) {}
        catch (final IllegalArgumentException ignored2) {}
    }
}
