package config;

import app.api3.ApiError;
import app.api3.BaseRequest;
import app.api3.Callback;
import app.dispatch2.AppInitTask;

/**
 * Kind 24: the callback of the push registration the app (target) sends while the
 * "userRegistrationUpdate" flag is set. Success runs the session update step, which clears the
 * flag; a failure leaves it set, so the registration is sent again next time.
 */
public final class AppConfig implements Callback {

    public final int kind;
    public final Object target;

    public AppConfig(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onSuccess(BaseRequest request, Object data) {
        // AppInitTask's kind 7 is the session update step.
        new AppInitTask(7).run();
    }

    @Override
    public void onFailure2(BaseRequest request, ApiError error) {
    }
}
