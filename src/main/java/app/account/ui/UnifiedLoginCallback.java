/*
 * Receives the GS token request result and the unified-login RequestHandler flow for
 * AccountsFragment. On success the TokenRequest itself, and on failure the error, is wrapped in a
 * DispatchRunnable and passed to ThreadUtils.a. Flow events toggle the MainActivity loading
 * indicator, show payload messages, open licence-check deep links, or pass a task on when a grant
 * response arrives. Payload and status calls need only a BaseActivity host, while onGranted needs
 * MainActivity.
 */
package app.account.ui;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.albelix.home.MainActivity;
import com.albelix.splash.DeepLinkInfo;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.BridgeCallback;
import com.albelix.utils.DispatchRunnable;
import com.albelix.utils.GrantResponse;

import app.api3.ApiError;
import app.api3.BaseRequest;
import app.api3.Callback;
import app.booking3.TokenRequest;

public final class UnifiedLoginCallback implements Callback, BridgeCallback {
    public final AccountsFragment fragment;

    public UnifiedLoginCallback(AccountsFragment accountsFragment) {
        this.fragment = accountsFragment;
    }

    @Override
    public final void onClose() {
    }

    @Override
    public final void onFailure2(BaseRequest baseRequest, ApiError apiError) {
        ThreadUtils.a(new DispatchRunnable(18, this, apiError));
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
        ((BaseActivity) this.fragment.getFragmentActivity()).showMessage(str, str2, null);
    }

    @Override
    public final void onResult(GrantResponse grantResponse) {
        // Unlike LoginCallback, a grant response here does not call attemptLogin directly; it
        // passes an L_2 task holding this callback to ThreadUtils.a.
        ThreadUtils.a(new androidx.fragment.app.L_2(20, this));
    }

    @Override
    public final void onStatus(String str) {
        DeepLinkInfo deepLinkInfo = new DeepLinkInfo(str);
        deepLinkInfo.isLicenceCheck = true;
        ((BaseActivity) this.fragment.getFragmentActivity()).openDeepLink(deepLinkInfo, null);
    }

    @Override
    public final void onSuccess(BaseRequest baseRequest, Object obj) {
        TokenRequest tokenRequest = (TokenRequest) obj;
        ThreadUtils.a(new DispatchRunnable(17, this, tokenRequest));
    }
}
