package session;

import app.account.ProviderConfig;
import app.api3.ApiError;
import app.api3.BaseRequest;
import app.api3.Callback;
import app.auth.login.LoginActivityBase;

/**
 * Callback of the account request a login screen (target) sends when it knows no provider id.
 * The account's default identity provider becomes the screen's provider id and the login starts
 * again; a failure is shown on the screen's flash message.
 */
public final class SessionCallback implements Callback {
    public final int kind;
    public final Object target;

    public SessionCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onSuccess(BaseRequest request, Object data) {
        final LoginActivityBase activity = (LoginActivityBase) this.target;
        final ProviderConfig config = (ProviderConfig) data;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Without a default provider the request would only be sent again.
                if (config.defaultProviderId != null) {
                    activity.providerId = config.defaultProviderId;
                    activity.startLogin();
                }
            }
        });
    }

    @Override
    public void onFailure2(BaseRequest request, final ApiError error) {
        final LoginActivityBase activity = (LoginActivityBase) this.target;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.showFlashMessage(error.getError(), error.getDescription());
            }
        });
    }
}
