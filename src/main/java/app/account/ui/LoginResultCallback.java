/*
 * Receives the results of AppUtils.sendIdentityRequest for the account fragment and moves them to
 * the UI thread. Profile success and errors are wrapped in DispatchRunnable objects for
 * ThreadUtils.runOnUiThread, while a permission result is posted through the fragment's activity
 * with an ApiResultTask.
 */
package app.account.ui;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.albelix.eventTypeList.ApiResultTask;
import com.albelix.utils.DispatchRunnable;
import com.albelix.utils.ResultCallback;
import app.api.base.ServerlessCallback;
import app.api.base.ServerlessRequest;
import app.api3.ApiError;

// Listener for AppUtils.sendIdentityRequest(callback)
public final class LoginResultCallback implements ServerlessCallback, ResultCallback {

    public final AccountFragment host;

    public LoginResultCallback(AccountFragment host) {
        this.host = host;
    }

    @Override
    public void onSuccess(ServerlessRequest serverlessRequest, Object payload) {
        UserProfile userProfile = (UserProfile) payload;
        ThreadUtils.runOnUiThread(new DispatchRunnable(24, this, userProfile));
    }

    @Override
    public void onError(ServerlessRequest serverlessRequest, ApiError error) {
        ThreadUtils.runOnUiThread(new DispatchRunnable(25, this, error));
    }

    @Override
    public void onResult(Boolean hasPermission, ApiError error) {
        // This posts through the host's activity rather than ThreadUtils, so it depends on
        // getFragmentActivity returning an activity at this point.
        host.getFragmentActivity().runOnUiThread(new ApiResultTask(this, hasPermission, error, 21));
    }
}
