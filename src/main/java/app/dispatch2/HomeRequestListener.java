package app.dispatch2;

import androidx.fragment.app.v_2;

import app.actions.TaskRunnable;
import app.api3.ApiError;
import app.api3.BaseRequest;
import app.api3.Callback;
import app.club.AppSettings;
import app.ui.SheetActionRunnable;

/**
 * Mode 0 handles the token request: success goes to TaskRunnable 28 and failure to
 * TokenFailureReporter mode 1. Other modes handle the settings request.
 */
public final class HomeRequestListener implements Callback {

    public final int mode;
    public final HomeFragment fragment;

    public HomeRequestListener(HomeFragment fragment, int mode) {

        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(BaseRequest request, Object response) {
        Runnable runnable;
        v_2 activity;
        switch (mode) {
            case 0:
                activity = (v_2) this.fragment;
                if (activity.G() != null) {
                    activity.G().runOnUiThread(new TaskRunnable(28, this, response));
                }
                break;
            default:
                AppSettings settings = (AppSettings) response;
                activity = (v_2) this.fragment;
                if (activity.G() != null) {
                    runnable = new SheetActionRunnable(25, this);
                    activity.G().runOnUiThread(runnable);
                }
        }
    }

    @Override
    public final void onFailure2(BaseRequest request, ApiError error) {
        v_2 activity;
        Runnable runnable;
        switch (mode) {
            case 0:
                activity = (v_2) this.fragment;
                if (activity.G() != null) {
                    runnable = new TokenFailureReporter(error, request, 1);
                    activity.G().runOnUiThread(runnable);
                }
                break;
            default:
                activity = (v_2) this.fragment;
                if (activity.G() != null) {
                    activity.G().runOnUiThread(new UiDispatchTask(1, this, error));
                }
        }
    }
}
