/*
 * Relays the outcome of a request started from the account fragment back to that fragment's
 * activity. Request success and failure are wrapped in DispatchRunnable objects, and the grant
 * result in an L_2, each posted through ThreadUtils.runOnUiThread so their handling runs on the UI
 * thread. The bridge callbacks toggle the activity's progress indicator, open a status string as a
 * deep link marked for a licence check, or show a two-string alert. ClickHandler passes an
 * instance as the listener when it starts the "unified.login" request.
 */
package app.account.ui;

import androidx.fragment.app.L_2;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.albelix.accounts.AccountsActivity;
import com.albelix.splash.DeepLinkInfo;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.BridgeCallback;
import com.albelix.utils.DispatchRunnable;
import com.albelix.utils.GrantResponse;
import app.api3.ApiError;
import app.api3.BaseRequest;
import app.api3.Callback;
import app.booking3.TokenRequest;

public final class AccountsDeepLinkCallback implements Callback, BridgeCallback {

    public final AccountFragment host;

    public AccountsDeepLinkCallback(AccountFragment host) {
        this.host = host;
    }

    @Override
    public void onSuccess(BaseRequest requestMessage, Object payload) {
        // The payload must be a TokenRequest; any other type throws ClassCastException before
        // anything is posted.
        TokenRequest tokenRequest = (TokenRequest) payload;
        ThreadUtils.runOnUiThread(new DispatchRunnable(27, this, tokenRequest));
    }

    @Override
    public void onFailure2(BaseRequest requestMessage, ApiError error) {
        ThreadUtils.runOnUiThread(new DispatchRunnable(28, this, error));
    }

    @Override
    public void onResult(GrantResponse grantResponse) {
        ThreadUtils.runOnUiThread(new L_2(21, this));
    }

    @Override
    public void onGranted(boolean b) {
        if (b) {
            ((AccountsActivity) host.getFragmentActivity()).showProgress();
        } else {
            ((AccountsActivity) host.getFragmentActivity()).hideProgress();
        }
    }

    @Override
    public void onMessage(String s) {

    }

    @Override
    public void onStatus(String s) {
        DeepLinkInfo linkInfo = new DeepLinkInfo(s);
        linkInfo.isLicenceCheck = true;
        ((BaseActivity) host.getFragmentActivity()).openDeepLink(linkInfo, null);
    }

    @Override
    public void onPayload(String s, String s1) {
        ((BaseActivity) host.getFragmentActivity()).showAlert(s, s1, null);
    }

    @Override
    public void onClose() {

    }
}
