/*
 * Receives the results of credit-note requests sent with this callback and hands each one to the
 * cart activity's UI thread. kind 0, as used by the second branch of CreditNoteClickListener,
 * expects a ConfirmRequest. It posts UiDispatchTask 14 on success or ResultRunnable 14 on failure.
 * Any other kind expects an OrderRequest and posts UiDispatchTask 18 or ResultRunnable 20.
 */
package app.callbacks;

import callbacks.ResultRunnable;

import com.albelix.legend.LegendCartListActivity;

import app.api3.ApiError;
import app.api3.BaseRequest;
import app.api3.Callback;
import app.dispatch2.UiDispatchTask;
import app.legend.request.ConfirmRequest;
import app.legend.request.OrderRequest;

public final class CreditNoteRefundCallback implements Callback {

    public final int kind;
    public final LegendCartListActivity activity;

    public CreditNoteRefundCallback(LegendCartListActivity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }


    @Override
    public final void onSuccess(BaseRequest baseRequest, Object obj) {
        switch (kind) {
            case 0:
                // Each success cast runs before posting, so an unexpected result type throws on
                // the delivering thread and nothing is posted.
                ConfirmRequest request = (ConfirmRequest) obj;
                UiDispatchTask task = new UiDispatchTask(14, this, baseRequest);
                activity.runOnUiThread(task);
                break;
            default:
                OrderRequest orderRequest = (OrderRequest) obj;
                UiDispatchTask task1 = new UiDispatchTask(18, this, baseRequest);
                activity.runOnUiThread(task1);
                break;
        }
    }

    @Override
    public final void onFailure2(BaseRequest baseRequest, ApiError failure) {
        switch (kind) {
            case 0:
                ResultRunnable handler16 = new ResultRunnable(this, failure, baseRequest,14);
                activity.runOnUiThread(handler16);
                break;
            default:
                ResultRunnable handler18 = new ResultRunnable(this, failure, baseRequest,20);
                activity.runOnUiThread(handler18);
                break;
        }
    }
}
