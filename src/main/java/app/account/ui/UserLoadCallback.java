/*
 * Receives the user profile for AccountsFragment from both the account request and the identity
 * request. Success and error are wrapped in a DispatchRunnable and passed to ThreadUtils.a, while
 * onResult runs an ApiResultTask on the UI thread through the fragment's activity.
 */
package app.account.ui;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.albelix.eventTypeList.ApiResultTask;
import com.albelix.utils.DispatchRunnable;
import com.albelix.utils.ResultCallback;

import app.api.base.ServerlessCallback;
import app.api.base.ServerlessRequest;
import app.api3.ApiError;

public final class UserLoadCallback implements ServerlessCallback, ResultCallback {
    public final AccountsFragment fragment;

    public UserLoadCallback(AccountsFragment accountsFragment) {
        this.fragment = accountsFragment;
    }

    @Override
    public final void onError(ServerlessRequest serverlessRequest, ApiError apiError) {
        ThreadUtils.a(new DispatchRunnable(15, this, apiError));
    }

    @Override
    public final void onResult(Boolean bool, ApiError apiError) {
        this.fragment.getFragmentActivity().runOnUiThread(new ApiResultTask(this, bool, apiError, 17));
    }

    @Override
    public final void onSuccess(ServerlessRequest serverlessRequest, Object obj) {
        UserProfile userProfile = (UserProfile) obj;
        ThreadUtils.a(new DispatchRunnable(14, this, userProfile));
    }
}
