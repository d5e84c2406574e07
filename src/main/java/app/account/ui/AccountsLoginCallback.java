/*
 * Relays login request results and bridge events to the account fragment and its AccountsActivity.
 * A successful request posts the UserAccount in a DispatchRunnable, and a failure posts an
 * ApiResultTask carrying both the error and the original request, each through
 * ThreadUtils.runOnUiThread. A grant result, by contrast, calls performLogin on the fragment
 * directly, on whichever thread delivers it.
 */
package app.account.ui;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.albelix.accounts.AccountsActivity;
import com.albelix.eventTypeList.ApiResultTask;
import com.albelix.splash.DeepLinkInfo;
import com.albelix.utils.BridgeCallback;
import com.albelix.utils.DispatchRunnable;
import com.albelix.utils.GrantResponse;
import app.account.UserAccount;
import app.api3.ApiError;
import app.api3.BaseRequest;
import app.api3.Callback;

public final class AccountsLoginCallback implements BridgeCallback, Callback {

    public final AccountFragment host;

    public AccountsLoginCallback(AccountFragment host) {
        this.host = host;
    }

    @Override
    public void onSuccess(BaseRequest requestMessage, Object payload) {
        UserAccount userAccount = (UserAccount) payload;
        ThreadUtils.runOnUiThread(new DispatchRunnable(26, this, userAccount));
    }

    @Override
    public void onFailure2(BaseRequest requestMessage, ApiError error) {
        ThreadUtils.runOnUiThread(new ApiResultTask(this, error, requestMessage, 19));
    }

    @Override
    public void onResult(GrantResponse grantResponse) {
        // The GrantResponse is not inspected, so any grant result, whatever it holds, leads to
        // performLogin.
        host.performLogin();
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
        // The flag is set before openDeepLink, so the activity receives the link already marked as
        // a licence check.
        linkInfo.isLicenceCheck = true;
        ((AccountsActivity) host.getFragmentActivity()).openDeepLink(linkInfo, null);
    }

    @Override
    public void onPayload(String s, String s1) {
        ((AccountsActivity) host.getFragmentActivity()).showAlert(s, s1, null);
    }

    @Override
    public void onClose() {

    }
}
