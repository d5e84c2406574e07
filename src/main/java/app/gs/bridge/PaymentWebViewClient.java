/*
 * Stores the first two URLs the payment page navigates to in the activity's visitedUrls, where
 * PaymentJsBridge reads them as url and redirectUrl, then leaves the loading decision to
 * ModuleWebViewClient.
 */
package app.gs.bridge;

import webmodule.ModuleWebViewClient;

import android.util.Log;
import android.webkit.WebView;

import com.albelix.myfitapplib.gs.GSActivityPayment;

public final class PaymentWebViewClient extends ModuleWebViewClient {
    public final GSActivityPayment payment;

    public PaymentWebViewClient(GSActivityPayment paymentActivity) {
        super(3, paymentActivity);
        this.payment = paymentActivity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.d("shouldOverrideUrl", url);
        // Only the first two URLs are kept, and later navigations are logged but not stored.
        if (this.payment.visitedUrls.size() < 2) {
            this.payment.visitedUrls.add(url);
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

}
