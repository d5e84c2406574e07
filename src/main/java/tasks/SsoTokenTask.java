package tasks;

import com.albelix.myfitapplib.R;
import android.content.Intent;

import app.api3.ApiError;
import app.api3.BaseRequest;
import app.api3.Callback;
import app.sso.DeepLinkCallbacks;
import com.albelix.module.Module;
import com.albelix.myfitapplib.SSOActivityWebView;
import com.albelix.utils.DeepLinkIntents;

/**
 * Kind 6: the sign-on page needs the user to sign in to the identity provider again. With the
 * provider's settings loaded, its login opens (answer under request code 112, which reloads the
 * page); without them a network failure is handled as a settings result, and any other shows
 * with a retry.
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
                if (login != null) {
                    webView.startActivityForResult(login, 112);
                }
            }
        });
    }

    @Override
    public void onFailure2(BaseRequest request, final ApiError error) {
        webView.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.hideProgress();
                if (error.isNetworkError()) {
                    webView.handleSettingsResult(error);
                    return;
                }
                // Without the settings there is no sign-in to open: the failure shows with a retry
                // (a reload would ask for the settings again at once, without end).
                webView.flashMessage.setTitleText(error.getError());
                webView.flashMessage.setSubTitleText(error.getDescription());
                webView.flashMessage.setReTryButtonText(webView.getString(R.string.response_task_re_try_button_text));
                webView.flashMessage.setOnButtonClickListener(new DeepLinkCallbacks(webView));
                webView.flashMessage.show();
            }
        });
    }
}
