/*
 * Receives both API request results and the RequestHandler login flow for AccountsFragment.
 * Request success and failure are wrapped in a DispatchRunnable or an ApiResultTask and passed to
 * ThreadUtils.a. Flow events toggle the loading indicator, show payload messages, open
 * licence-check deep links, or re-run attemptLogin when a grant response arrives. Every activity
 * call casts the fragment's activity to MainActivity, so the fragment must be hosted there.
 */
package app.account.ui;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.albelix.eventTypeList.ApiResultTask;
import com.albelix.home.MainActivity;
import com.albelix.splash.DeepLinkInfo;
import com.albelix.utils.BridgeCallback;
import com.albelix.utils.DispatchRunnable;
import com.albelix.utils.GrantResponse;

import app.account.UserAccount;
import app.api3.ApiError;
import app.api3.BaseRequest;
import app.api3.Callback;

public final class LoginCallback implements BridgeCallback, Callback {
    public final AccountsFragment fragment;

    public LoginCallback(AccountsFragment accountsFragment) {
        this.fragment = accountsFragment;
    }

    @Override
    public final void onClose() {
    }

    @Override
    public final void onFailure2(BaseRequest baseRequest, ApiError apiError) {
        ThreadUtils.a(new ApiResultTask(this, apiError, baseRequest, 15));
    }

    @Override
    public final void onGranted(boolean granted) {
        AccountsFragment accountsFragment = this.fragment;
        if (granted) {
            ((MainActivity) accountsFragment.getFragmentActivity()).showLoading();
        } else {
            ((MainActivity) accountsFragment.getFragmentActivity()).hideLoading();
        }
    }

    @Override
    public final void onMessage(String str) {
    }

    @Override
    public final void onPayload(String str, String str2) {
        ((MainActivity) this.fragment.getFragmentActivity()).showMessage(str, str2, null);
    }

    @Override
    public final void onResult(GrantResponse grantResponse) {
        // Re-running attemptLogin lets it choose its path again from the current session, module
        // and token state.
        this.fragment.attemptLogin();
    }

    @Override
    public final void onStatus(String str) {
        DeepLinkInfo deepLinkInfo = new DeepLinkInfo(str);
        deepLinkInfo.isLicenceCheck = true;
        ((MainActivity) this.fragment.getFragmentActivity()).openDeepLink(deepLinkInfo, null);
    }

    @Override
    public final void onSuccess(BaseRequest baseRequest, Object obj) {
        UserAccount userAccount = (UserAccount) obj;
        ThreadUtils.a(new DispatchRunnable(16, this, userAccount));
    }
}
