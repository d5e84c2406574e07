/*
 * Relays flash-message and bridge events to the single-sign-on web view screen. A flash-message
 * click hides the message and reloads the screen's URL. A status string becomes a deep link marked
 * as a licence check, a close finishes the screen, and a result hides the progress indicator
 * before reloading; granted, payload and message events do nothing.
 */
package app.sso;

import com.albelix.myfitapplib.SSOActivityWebView;
import com.albelix.splash.DeepLinkInfo;
import com.albelix.utils.BridgeCallback;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;
import com.albelix.utils.GrantResponse;

public final class DeepLinkCallbacks implements FlashMessageListener, BridgeCallback {

    public final SSOActivityWebView webView;

    public DeepLinkCallbacks(SSOActivityWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onFlashMessageClick(FlashMessage flashMessage) {
        SSOActivityWebView webView = this.webView;
        webView.flashMessage.hide(true);
        webView.loadUrl(webView.webViewUrl);
    }

    @Override
    public void onStatus(String status) {
        DeepLinkInfo info = new DeepLinkInfo(status);
        // The flag is set before the deep link is handed to the screen.
        info.isLicenceCheck = true;
        webView.handleDeepLink(info, webView.deepLinkSource);
    }

    @Override
    public void onGranted(boolean granted) {

    }

    @Override
    public void onPayload(String name, String data) {

    }

    @Override
    public void onClose() {
        webView.finish();
    }

    @Override
    public void onResult(GrantResponse response) {
        webView.hideProgress();
        webView.loadUrl(webView.webViewUrl);
    }

    @Override
    public void onMessage(String message) {

    }
}
