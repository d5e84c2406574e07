/*
 * Handles responses for another group of schedule-detail requests, chosen by `kind`. Kinds 0 and 1
 * have their own branches, and any other value takes the default. Each success or failure is
 * wrapped in a runnable and posted through `details.runOnUiThread`, so no handling happens on the
 * calling thread.
 */
package app.callbacks;

import callbacks.ResultRunnable;

import com.albelix.legend.CancelOrderSuccessRunnable;
import com.albelix.legend.CreateCartSuccessRunnable;
import com.albelix.legend.LegendActivityScheduleDetails;
import com.albelix.legend.modal.OrderSummary;

import app.api3.ApiError;
import app.api3.BaseRequest;
import app.api3.Callback;
import app.booking2.ResponseTask;
import app.legend.request.IdentifierRequest2;
import app.legend.request.ReservationRequest;

public final class ScheduleDetailsDialogCallback implements Callback {
    // Selects which request this callback instance handles.
    public final int kind;
    public final LegendActivityScheduleDetails details;

    public ScheduleDetailsDialogCallback(LegendActivityScheduleDetails details, int kind) {
        this.kind = kind;
        this.details = details;
    }

    @Override
    public final void onSuccess(BaseRequest baseRequest, Object item) {
        switch (kind) {
            case 0:
                // The cast only checks the payload type. The success runnable receives
                // `baseRequest`, not the response.
                IdentifierRequest2 identifierRequest2 = (IdentifierRequest2) item;
                details.runOnUiThread(new CancelOrderSuccessRunnable(this, baseRequest));
                break;
            case 1:
                ReservationRequest req = (ReservationRequest) item;
                // Kind 1 posts a `ResponseTask` on success too, putting the reservation in the
                // slot where failure branches put the error. It uses code 27, distinct from this
                // class's failure codes 24 and 28.
                details.runOnUiThread(new ResponseTask(this, req, baseRequest, 27));
                break;
            default:
                OrderSummary order = (OrderSummary) item;
                details.runOnUiThread(new CreateCartSuccessRunnable(this, order, baseRequest));
                break;
        }
    }

    @Override
    public final void onFailure2(BaseRequest baseRequest, ApiError error) {
        switch (kind) {
            case 0:
                details.runOnUiThread(new ResponseTask(this, error, baseRequest, 24));
                break;
            case 1:
                details.runOnUiThread(new ResponseTask(this, error, baseRequest, 28));
                break;
            default:
                // Default failures go to `ResultRunnable` with code 0, while
                // `ScheduleDetailsCallback`'s default uses 1.
                details.runOnUiThread(new ResultRunnable(this, error, baseRequest, 0));
                break;
        }
    }
}
