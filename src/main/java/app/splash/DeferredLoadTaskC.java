package app.splash;

import com.albelix.splash.SplashActivity;

import app.actions.ResponseTask;
import app.api.base.ServerlessCallback;
import app.api.base.ServerlessRequest;
import app.api3.ApiError;
import app.club.AppSettings;
import app.ui.SheetActionRunnable;

/**
 * Callback of a start-up request of the splash screen (such as registering the app
 * installation): on success the splash goes on to its next step, on failure it shows the error
 * with its log key. kind 0 is the installation request, kind 1 the account refresh.
 */
public final class DeferredLoadTaskC implements ServerlessCallback {
    public final SplashActivity activity;
    public final int kind;

    public DeferredLoadTaskC(SplashActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onSuccess(ServerlessRequest request, Object data) {
        if (kind == 1) {
            // The account is refreshed: the splash skips that step from now on.
            AppSettings.getInstance().getEditor().putBoolean("migrateLogoutIssue", true).apply();
        }
        activity.runOnUiThread(new SheetActionRunnable(kind == 0 ? 8 : 11, this));
    }

    @Override
    public void onError(ServerlessRequest request, ApiError error) {
        activity.runOnUiThread(new ResponseTask(this, error, request, kind == 0 ? 16 : 20));
    }
}
