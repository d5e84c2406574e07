/*
 * Receives the redirect-url request for LegendPaymentActivity and moves each outcome onto its UI
 * thread. Success goes to WebPaymentLauncher, failure to UiCallbackTask code 3, and a flash
 * message tap restarts login.
 */
package app.callbacks;

import android.util.Log;
import app.api3.ApiError;
import app.api3.BaseRequest;
import app.api3.Callback;
import app.legend.request.RedirectUrlRequest;
import com.albelix.legend.LegendPaymentActivity;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;

public final class PaymentFlowCallback implements FlashMessageListener, Callback {
    public final LegendPaymentActivity activity;

    public PaymentFlowCallback(LegendPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFlashMessageClick(FlashMessage message) {
        // The flash message is hidden only once login has started, so it stays visible on failure.
        try {
            activity.startLogin();
            activity.flashMessage.hide(true);
        } catch (Exception e) {
            Log.e("PaymentFlowCallback", "Could not start login", e);
        }
    }

    @Override
    public void onFailure2(BaseRequest request, ApiError error) {
        UiCallbackTask task = new UiCallbackTask(this, error, request, 3);
        activity.runOnUiThread(task);
    }

    @Override
    public void onSuccess(BaseRequest request, Object result) {
        // The result must be a RedirectUrlRequest, whose redirectUrl the launcher opens as the
        // payment page.
        WebPaymentLauncher task = new WebPaymentLauncher(this, (RedirectUrlRequest)result, request);
        activity.runOnUiThread(task);
    }

}
