/*
 * Runnable that closes the login activity held by a FilterCallback. Kind 0 first stores the
 * customer's token in TokenStore and then finishes the activity with its result. Any other kind
 * finishes without storing anything.
 */
package app.login2;

import com.albelix.esWeb.ESLoginActivity;

import auth.TokenStore;
import callbacks.FilterCallback;

public final class SignInRunnable implements Runnable {
    public final int kind;
    public final FilterCallback holder;

    public SignInRunnable(FilterCallback filterCallback, int i) {
        this.kind = i;
        this.holder = filterCallback;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                FilterCallback filterCallback = this.holder;
                // The token is saved before finishing, so it is already stored when the activity
                // closes.
                TokenStore.save(((ESLoginActivity) filterCallback.target).customer.getToken());
                ESLoginActivity.finishWithResult((ESLoginActivity) filterCallback.target);
                return;
            default:
                ESLoginActivity.finishWithResult((ESLoginActivity) this.holder.target);
                return;
        }
    }
}
