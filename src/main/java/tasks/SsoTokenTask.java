package tasks;

import android.content.Intent;

import app.api3.ApiError;
import app.api3.BaseRequest;
import app.api3.Callback;
import com.albelix.module.Module;
import com.albelix.myfitapplib.SSOActivityWebView;
import com.albelix.utils.DeepLinkIntents;

/**
 * Kind 6: the sign-on page needs the user to sign in to the identity provider again. With the
 * provider's settings loaded, its login opens (answer under request code 112, which reloads the
 * page); without them the page handles the failure as a settings result.
 */
public final class SsoTokenTask implements Callback {
    public final SSOActivityWebView webView;
    public final boolean tokenAllowed;
    public final String providerId;
    public final int kind;

    public SsoTokenTask(SSOActivityWebView webView, boolean tokenAllowed, String providerId, int kind) {
        this.webView = webView;
        this.tokenAllowed = tokenAllowed;
        this.providerId = providerId;
        this.kind = kind;
    }

    @Override
    public void onSuccess(BaseRequest request, final Object data) {
        webView.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.hideProgress();
                webView.tokenAllowed = tokenAllowed;
                Intent login = DeepLinkIntents.buildModuleIntent(webView, (Module) data);
                webView.startActivityForResult(login, 112);
            }
        });
    }

    @Override
    public void onFailure2(BaseRequest request, final ApiError error) {
        webView.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.hideProgress();
                webView.handleSettingsResult(error);
            }
        });
    }
}
