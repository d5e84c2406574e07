/*
 * Routes the results of three kinds of request for one order item to the cart activity's UI
 * thread. kind 0 expects a CheckIdentifierRequest, kind 1 a VerifyIdentifierRequest, and any other
 * value a ReservationConfirmRequest. Each success posts a UiDispatchTask with this callback and
 * the request, and each failure posts a ResultRunnable carrying the ApiError. The task kinds are
 * 15, 16 and 17 for success and 15, 16 and 19 for failure.
 */
package app.callbacks;

import callbacks.ResultRunnable;

import com.albelix.legend.LegendCartListActivity;
import com.albelix.legend.modal.OrderItem;

import app.api3.ApiError;
import app.api3.BaseRequest;
import app.api3.Callback;
import app.dispatch2.UiDispatchTask;
import app.legend.request.CheckIdentifierRequest;
import app.legend.request.ReservationConfirmRequest;
import app.legend.request.VerifyIdentifierRequest;

public final class ModalResultCallback implements Callback {

    public final int kind;
    public final LegendCartListActivity activity;

    /**
     * The order item the request concerns; the posted tasks receive this callback and so can read
     * it.
     */
    public final OrderItem modal;

    public ModalResultCallback(LegendCartListActivity activity, OrderItem item, int i) {
        this.kind = i;
        this.activity = activity;
        this.modal = item;
    }

    @Override
    public final void onSuccess(BaseRequest request, Object obj) {
        switch (kind) {
            case 0:
                    // The cast throws ClassCastException on the delivering thread if obj has
                    // another type, before anything is posted.
                    CheckIdentifierRequest status = (CheckIdentifierRequest) obj;
                    UiDispatchTask handler7 = new UiDispatchTask(15, this, request);
                    activity.runOnUiThread(handler7);
                break;
            case 1:
                VerifyIdentifierRequest status1 = (VerifyIdentifierRequest) obj;
                UiDispatchTask handler8 = new UiDispatchTask(16, this, request);
                activity.runOnUiThread(handler8);
                break;
            default:
                ReservationConfirmRequest reservationResponse = (ReservationConfirmRequest) obj;
                UiDispatchTask handler16 = new UiDispatchTask(17, this, request);
                activity.runOnUiThread(handler16);
                break;
        }
    }


    @Override
    public final void onFailure2(BaseRequest request, ApiError failure) {
        switch (kind) {
            case 0:
                ResultRunnable handler7 = new ResultRunnable(this, failure, request,15);
                activity.runOnUiThread(handler7);
                break;
            case 1:
                ResultRunnable handler8 = new ResultRunnable(this, failure, request,16);
                activity.runOnUiThread(handler8);
                break;
            default:
                ResultRunnable handler17 = new ResultRunnable(this, failure, request,19);
                activity.runOnUiThread(handler17);
                break;
        }
    }
}
