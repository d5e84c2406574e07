/*
 * Forwards api3 results for LegendPaymentActivity to its UI thread. Kind 0 expects a single
 * LegendScheduleItem and other kinds an ArrayList. GenericCallbackHandler kind 0 also reaches this
 * class as a UiCallbackTask target, to reload the screen after a flash message tap.
 */
package app.callbacks;

import app.api3.ApiError;
import app.api3.BaseRequest;
import app.api3.Callback;
import app.dispatch2.UiDispatchTask;
import com.albelix.legend.LegendPaymentActivity;
import com.albelix.legend.modal.LegendScheduleItem;

import java.util.ArrayList;

public final class PaymentResultHandler implements Callback {
    public final int kind;
    public final LegendPaymentActivity activity;

    public PaymentResultHandler(LegendPaymentActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseRequest request, Object result) {
        switch (kind) {
            case 0: {
                UiDispatchTask task = new UiDispatchTask(22, this, (LegendScheduleItem)result);
                activity.runOnUiThread(task);
                return;
            }
            default: {
                // Other kinds post the list as UiCallbackTask code 1, and their failures as code
                // 2.
                UiCallbackTask task = new UiCallbackTask(this, (ArrayList)result, request, 1);
                activity.runOnUiThread(task);
                return;
            }
        }
    }

    @Override
    public void onFailure2(BaseRequest request, ApiError error) {
        switch (kind) {
            case 0: {
                // Kind 0 failures post DispatchRunnable 3 with only this handler, so the error and
                // request are not passed on.
                DispatchRunnable task = new DispatchRunnable(3, this);
                activity.runOnUiThread(task);
                return;
            }
            default: {
                UiCallbackTask task = new UiCallbackTask(this, error, request, 2);
                activity.runOnUiThread(task);
                return;
            }
        }
    }

}
