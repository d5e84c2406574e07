/*
 * Receives the result of a credit-note request and posts the follow-up onto the cart activity's UI
 * thread, since the result may arrive on any thread. kind 0 serves the request built in the first
 * branch of CreditNoteClickListener: success posts a UiDispatchTask of kind 13 and failure a
 * ResultRunnable of kind 13, each carrying this callback and the request. Any other kind expects
 * an OrderSummary and posts ResultRunnables of kinds 17 and 18.
 */
package app.callbacks;

import callbacks.ResultRunnable;

import com.albelix.legend.LegendCartListActivity;
import com.albelix.legend.modal.OrderSummary;

import app.api3.ApiError;
import app.api3.BaseRequest;
import app.api3.Callback;
import app.dispatch2.UiDispatchTask;
import app.legend.request.ResponseCheckRequest;

public final class CreditNoteCallback implements Callback {

    public final int kind;
    public final LegendCartListActivity activity;

    public CreditNoteCallback(LegendCartListActivity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }


    @Override
    public final void onSuccess(BaseRequest baseRequest, Object obj) {
        switch (kind) {
            case 0:
                // The cast throws ClassCastException on the delivering thread if obj is not a
                // ResponseCheckRequest, so nothing is posted in that case.
                ResponseCheckRequest request = (ResponseCheckRequest) obj;
                UiDispatchTask task = new UiDispatchTask(13, this, baseRequest);
                activity.runOnUiThread(task);
                break;
            default:
                OrderSummary orderSummary = (OrderSummary) obj;
                ResultRunnable handler16 = new ResultRunnable(this, orderSummary, baseRequest,17);
                activity.runOnUiThread(handler16);
                break;
        }
    }

    @Override
    public final void onFailure2(BaseRequest baseRequest, ApiError failure) {
        switch (kind) {
            case 0:
                ResultRunnable handler16 = new ResultRunnable(this, failure, baseRequest,13);
                activity.runOnUiThread(handler16);
                break;
            default:
                ResultRunnable handler18 = new ResultRunnable(this, failure, baseRequest,18);
                activity.runOnUiThread(handler18);
                break;
        }
    }

}
