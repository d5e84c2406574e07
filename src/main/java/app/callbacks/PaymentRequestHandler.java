/*
 * Forwards api3 results for LegendPaymentActivity to its UI thread, with kind choosing the task.
 * Kind 0 handles a cart fetch; any other kind handles a request whose result is a String.
 */
package app.callbacks;

import app.api3.ApiError;
import app.api3.BaseRequest;
import app.api3.Callback;
import com.albelix.legend.CartFetchSuccessTask;
import com.albelix.legend.LegendPaymentActivity;
import com.albelix.legend.modal.OrderSummary;

public final class PaymentRequestHandler implements Callback {
    public final int kind;
    public final LegendPaymentActivity activity;

    public PaymentRequestHandler(LegendPaymentActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseRequest request, Object result) {
        switch (kind) {
            case 0: {
                // Kind 0 needs an OrderSummary result, which CartFetchSuccessTask gets along with
                // the request.
                CartFetchSuccessTask task = new CartFetchSuccessTask(this, (OrderSummary)result, request);
                activity.runOnUiThread(task);
                return;
            }
            default: {
                // Other kinds need a String result, posted as UiCallbackTask code 5; their
                // failures use code 6, while kind 0 failures use code 0.
                UiCallbackTask task = new UiCallbackTask(this, (String)result, request, 5);
                activity.runOnUiThread(task);
                return;
            }
        }
    }

    @Override
    public void onFailure2(BaseRequest request, ApiError error) {
        switch (kind) {
            case 0: {
                UiCallbackTask task = new UiCallbackTask(this, error, request, 0);
                activity.runOnUiThread(task);
                return;
            }
            default: {
                UiCallbackTask task = new UiCallbackTask(this, error, request, 6);
                activity.runOnUiThread(task);
                return;
            }
        }
    }

}
