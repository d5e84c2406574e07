package app.dispatch2;

import androidx.fragment.app.v_2;

import app.account.UserAccount;
import app.account.ui.UserProfile;
import app.actions.TaskRunnable;
import app.api.base.ServerlessCallback;
import app.api.base.ServerlessRequest;
import app.api3.ApiError;
import app.api3.BaseRequest;
import app.api3.Callback;
import app.functions.ConsumerTask;

/**
 * One handler for several request types. Each result is handed to the UI thread through
 * G().runOnUiThread and dropped when G() returns null.
 */
public final class HomeResponseHandler implements Callback, ConsumerTask, ServerlessCallback {

    public final HomeFragment fragment;

    public HomeResponseHandler(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(BaseRequest request, Object response) {
        UserAccount account = (UserAccount) response;
        v_2 activity = (v_2) this.fragment;
        if (activity.G() != null) {
            activity.G().runOnUiThread(new TaskRunnable(26, this, account));
        }
    }

    @Override
    public void accept(Object o) {
        // This path checks G() for null before posting.
        Integer integer = (Integer) o;
        if ((this.fragment).G() != null) {
            (this.fragment).G().runOnUiThread(
                    new UiDispatchTask(0, this, integer)
            );
        }
    }

    /**
     * Error and success both end in clearing authToken, through ClearPendingRunnable modes 1 and
     * 0.
     */
    @Override
    public void onError(ServerlessRequest serverlessRequest, ApiError error) {
        v_2 activity = this.fragment;
        if (activity.G() != null) {
            Runnable runnable = new ClearPendingRunnable(this, 1);
            activity.G().runOnUiThread(runnable);
        }
    }

    @Override
    public void onSuccess(ServerlessRequest serverlessRequest, Object object) {

        UserProfile resp = (UserProfile) object;
        v_2 activity = (v_2) this.fragment;
        if (activity.G() != null) {
            (activity).G().runOnUiThread(
                    new ClearPendingRunnable(this, 0));
        }
    }

    /**
     * Token refresh failures are reported with TokenFailureReporter mode 0, the LEGEND event.
     */
    @Override
    public void onFailure2(BaseRequest request, ApiError error) {

        v_2 activity = this.fragment;
        if (activity.G() != null) {
            Runnable runnable = new TokenFailureReporter(error, request, 0);
            activity.G().runOnUiThread(runnable);
        }
    }
}
