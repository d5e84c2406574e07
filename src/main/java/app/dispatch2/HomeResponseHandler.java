/*
 * Gathers several asynchronous callbacks for the home fragment and posts each one's outcome to the
 * fragment activity's UI thread. When there is no activity, the outcome is dropped. A UserAccount
 * success posts TaskRunnable code 26. An Integer given to accept posts UiDispatchTask code 0. A
 * serverless success or error both post ClearPendingRunnable, which empties the fragment's
 * authToken. A request failure posts TokenFailureReporter mode 0, the legend refresh token failure
 * event.
 */
package app.dispatch2;

import androidx.fragment.app.AppFragment;

import app.account.UserAccount;
import app.account.ui.UserProfile;
import app.actions.TaskRunnable;
import app.api.base.ServerlessCallback;
import app.api.base.ServerlessRequest;
import app.api3.ApiError;
import app.api3.BaseRequest;
import app.api3.Callback;
import app.functions.ConsumerTask;

public final class HomeResponseHandler implements Callback, ConsumerTask, ServerlessCallback {

    public final HomeFragment fragment;

    public HomeResponseHandler(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(BaseRequest request, Object response) {
        // Any other response type fails this cast with ClassCastException before anything is
        // posted.
        UserAccount account = (UserAccount) response;
        AppFragment activity = (AppFragment) this.fragment;
        if (activity.getFragmentActivity() != null) {
            activity.getFragmentActivity().runOnUiThread(new TaskRunnable(26, this, account));
        }
    }

    @Override
    public void accept(Object o) {
        // This path checks G() for null before posting.
        Integer integer = (Integer) o;
        if ((this.fragment).getFragmentActivity() != null) {
            (this.fragment).getFragmentActivity().runOnUiThread(
                    new UiDispatchTask(0, this, integer)
            );
        }
    }

    @Override
    public void onError(ServerlessRequest serverlessRequest, ApiError error) {
        AppFragment activity = this.fragment;
        if (activity.getFragmentActivity() != null) {
            // Mode 1 and mode 0 of ClearPendingRunnable behave identically, so a serverless error
            // and a serverless success end in the same state.
            Runnable runnable = new ClearPendingRunnable(this, 1);
            activity.getFragmentActivity().runOnUiThread(runnable);
        }
    }

    @Override
    public void onSuccess(ServerlessRequest serverlessRequest, Object object) {

        // The profile is cast only as a type check. On this path and on onError alike, the visible
        // effect is an empty authToken on the fragment.
        UserProfile resp = (UserProfile) object;
        AppFragment activity = (AppFragment) this.fragment;
        if (activity.getFragmentActivity() != null) {
            (activity).getFragmentActivity().runOnUiThread(
                    new ClearPendingRunnable(this, 0));
        }
    }

    @Override
    public void onFailure2(BaseRequest request, ApiError error) {

        AppFragment activity = this.fragment;
        if (activity.getFragmentActivity() != null) {
            // Mode 0 records LEGEND_REFRESH_TOKEN_FAILURE with the failed request's url and
            // duration.
            Runnable runnable = new TokenFailureReporter(error, request, 0);
            activity.getFragmentActivity().runOnUiThread(runnable);
        }
    }
}
