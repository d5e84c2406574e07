/*
 * Runnable used in the login flow; the kind is chosen at construction. Kind 0 registers the
 * logged-in customer with an ApiRequest carrying the external user id, identity provider id, email
 * and source type, and reports to a FilterCallback bound to the activity. Any other kind finishes
 * the activity with its result. holder.target must be an ESLoginActivity, or the cast throws
 * ClassCastException.
 */
package app.login2;

import com.albelix.esWeb.ESLoginActivity;

import callbacks.FilterCallback;
import app.elrenix.ShopCallback;
import app.splash.ApiRequest;

public final class LoginRunnable implements Runnable {
    public final int kind;
    public final ShopCallback holder;

    public LoginRunnable(ShopCallback shopCallback, int i) {
        this.kind = i;
        this.holder = shopCallback;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Object obj = this.holder.target;
                ESLoginActivity eSLoginActivity = (ESLoginActivity) obj;
                ApiRequest apiRequest = new ApiRequest(new FilterCallback(12, (ESLoginActivity) obj), 7, (byte) 0);
                // The customer must already be set on the activity, since its user id and email
                // are read directly.
                apiRequest.addParam("externalId", eSLoginActivity.customer.getUserId());
                apiRequest.putInt(eSLoginActivity.getModule().getIdentityProviderId(), "providerId");
                apiRequest.addParam("username", eSLoginActivity.customer.getEmail());
                apiRequest.putInteger(eSLoginActivity.getSourceConfig().getSourceType(), "sourceType");
                apiRequest.execute();
                return;
            default:
                ESLoginActivity.finishWithResult((ESLoginActivity) this.holder.target);
                return;
        }
    }
}
