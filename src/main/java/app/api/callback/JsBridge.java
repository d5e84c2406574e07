/*
 * Exposes three calls to page JavaScript, each forwarded to the controller field: loading product
 * details from a JSON string, submitting a purchase by product id, and opening a link. The
 * controller must be set before the page calls in, and a NullPointerException is printed rather
 * than thrown back to the page.
 */
package app.api.callback;

import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.albelix.IAP.IapWebviewController;
import com.albelix.utils.BaseActivity;

public final class JsBridge extends BaseActivity {
    public IapWebviewController iapController;
    public IapWebviewController controller;
    public WebView webView;

    @JavascriptInterface
    public void loadProductsDetails(String json) {
        try {
            this.controller.loadProductsDetails(json);
        } catch (NullPointerException x) {
            x.printStackTrace();
        }
    }

    @JavascriptInterface
    public void purchaseProduct(String productId) {
        try {
            this.controller.submitPurchase(productId);
        } catch (NullPointerException x) {
            x.printStackTrace();
        }
    }

    @JavascriptInterface
    public void openLink(String url) {
        try {
            IapWebviewController target = this.controller;
            Intent intent = new Intent();
            intent.putExtra("link", url);
            // The link goes back as the link extra with result code 46, and finishing the
            // controller delivers that result to the activity that started it.
            target.setResult(46, intent);
            target.finish();
        } catch (Exception x) {
            x.printStackTrace();
        }
    }
}
