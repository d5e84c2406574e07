/*
 * Callbacks for the single-sign-on login request and for the screen's flash message. Success hands
 * the account to a task on the UI thread, and failure posts an SsoLoginRunnable carrying the
 * request and the error. A flash-message click hides the message and reloads the screen's URL.
 */
package app.sso;

import app.account.UserAccount;
import app.api3.ApiError;
import app.api3.BaseRequest;
import app.api3.Callback;
import com.albelix.eventTypeList.ApiResultTask;
import com.albelix.myfitapplib.SSOActivityWebView;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;

public final class SsoCallbacks implements Callback, FlashMessageListener {
    public final SSOActivityWebView webView;

    public SsoCallbacks(SSOActivityWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onSuccess(BaseRequest src, Object value) {
        // The success value must be a UserAccount.
        UserAccount account = (UserAccount) value;
        ApiResultTask task = new ApiResultTask(this, account, src, 24);
        webView.runOnUiThread(task);
    }

    @Override
    public void onFlashMessageClick(FlashMessage flashMessage) {
        SSOActivityWebView webView = this.webView;
        webView.flashMessage.hide(true);
        webView.loadUrl(webView.webViewUrl);
    }

    @Override
    public void onFailure2(BaseRequest src, ApiError error) {
        SsoLoginRunnable runnable = new SsoLoginRunnable(this, src, error);
        this.webView.runOnUiThread(runnable);
    }
}
