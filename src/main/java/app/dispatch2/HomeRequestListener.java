/*
 * Request callback whose mode, fixed at construction, selects one of two flows. Each flow posts
 * its result to the fragment's activity UI thread, and only when an activity exists. In mode 0,
 * success posts TaskRunnable code 28 with the raw response, and failure posts TokenFailureReporter
 * mode 1, which records a BL token refresh failure. In any other mode, success posts
 * SheetActionRunnable code 25 and failure posts UiDispatchTask code 1 with the error.
 */
package app.dispatch2;

import androidx.fragment.app.AppFragment;

import app.actions.TaskRunnable;
import app.api3.ApiError;
import app.api3.BaseRequest;
import app.api3.Callback;
import app.club.AppSettings;
import app.ui.SheetActionRunnable;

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
        AppFragment activity;
        switch (mode) {
            case 0:
                activity = (AppFragment) this.fragment;
                if (activity.getFragmentActivity() != null) {
                    // The listener itself travels with the response, so the task can reach back to
                    // the fragment through it.
                    activity.getFragmentActivity().runOnUiThread(new TaskRunnable(28, this, response));
                }
                break;
            default:
                // A response that is not an AppSettings throws ClassCastException here, before the
                // activity is checked or anything is posted.
                AppSettings settings = (AppSettings) response;
                activity = (AppFragment) this.fragment;
                if (activity.getFragmentActivity() != null) {
                    runnable = new SheetActionRunnable(25, this);
                    activity.getFragmentActivity().runOnUiThread(runnable);
                }
        }
    }

    @Override
    public final void onFailure2(BaseRequest request, ApiError error) {
        AppFragment activity;
        Runnable runnable;
        switch (mode) {
            case 0:
                activity = (AppFragment) this.fragment;
                if (activity.getFragmentActivity() != null) {
                    // Mode 1 of TokenFailureReporter records the BL_TOKEN_REFRESH_FAILURE event
                    // together with this request's url and duration.
                    runnable = new TokenFailureReporter(error, request, 1);
                    activity.getFragmentActivity().runOnUiThread(runnable);
                }
                break;
            default:
                activity = (AppFragment) this.fragment;
                if (activity.getFragmentActivity() != null) {
                    activity.getFragmentActivity().runOnUiThread(new UiDispatchTask(1, this, error));
                }
        }
    }
}
