/*
 * As a Realm transaction, it clears the stored token of the account that matches the web view's
 * provider id. As a result callback, it posts a runnable to the UI thread whatever the outcome.
 */
package app.sso;

import androidx.fragment.app.L_2;

import app.account.UserAccount;
import app.api3.ApiError;
import com.albelix.myfitapplib.SSOActivityWebView;
import com.albelix.utils.ResultCallback;
import io.realm.Realm;

public final class RealmCallbacks implements Realm.Transaction, ResultCallback {
    public final SSOActivityWebView webView;

    public RealmCallbacks(SSOActivityWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onResult(Boolean success, ApiError err) {
        L_2 runnable = new L_2(27, this);
        webView.runOnUiThread(runnable);
    }

    @Override
    public void execute(Realm realm) {
        // Runs inside the transaction, where Realm allows changes to a managed object.
        UserAccount.findByProviderId(webView.providerId).setToken(null);
    }
}
