/*
 * Routes the results of schedule-detail requests back to the details screen. `kind` is fixed at
 * construction and decides which request an instance serves. Both `onSuccess` and `onFailure2`
 * switch on that same `kind`, wrap the result in a runnable and post it with
 * `details.runOnUiThread`, so responses are handled on the UI thread, not the calling thread.
 * Kinds 0 to 2 have their own branches, and every other value falls to the default.
 */
package app.callbacks;

import callbacks.ResultRunnable;

import com.albelix.legend.ReserveItemSuccess;
import com.albelix.legend.ContactsBookingsFailureRunnable;
import com.albelix.legend.ContactsBookingsSuccessRunnable;
import com.albelix.legend.LegendActivityScheduleDetails;
import com.albelix.legend.OrderConfirmSuccessRunnable;
import com.albelix.legend.RemoveFromWaitListSuccessRunnable;

import app.api3.ApiError;
import app.api3.BaseRequest;
import app.api3.Callback;
import app.booking2.ResponseTask;
import app.legend.request.BookingIdentifierRequest;
import app.legend.request.OrderRequest;
import app.legend.request.ReservationNotifyRequest;

import java.util.ArrayList;

public final class ScheduleDetailsCallback implements Callback {
    // Selects which request this callback instance handles.
    public final int kind;
    public final LegendActivityScheduleDetails details;

    public ScheduleDetailsCallback(LegendActivityScheduleDetails details, int kind) {
        this.kind = kind;
        this.details = details;
    }

    @Override
    public final void onSuccess(BaseRequest baseRequest, Object item) {
        switch (kind) {
            case 0:
                // The cast throws `ClassCastException` if the payload is not an `OrderRequest`,
                // before anything is posted. The runnable itself receives only `baseRequest`.
                OrderRequest req = (OrderRequest) item;
                details.runOnUiThread(new OrderConfirmSuccessRunnable(this, baseRequest));
                break;
            case 1:
                ReservationNotifyRequest req2 = (ReservationNotifyRequest) item;
                details.runOnUiThread(new RemoveFromWaitListSuccessRunnable(this, baseRequest));
                break;
            case 2:
                // Kind 2 hands the list object itself to the runnable; nothing here copies it.
                ArrayList targetList = (ArrayList) item;
                details.runOnUiThread(new ContactsBookingsSuccessRunnable(this, targetList, baseRequest));
                break;
            default:
                BookingIdentifierRequest bookingIdentifierRequest = (BookingIdentifierRequest) item;
                details.runOnUiThread(new ReserveItemSuccess(this, baseRequest, bookingIdentifierRequest));
                break;
        }
    }

    @Override
    public final void onFailure2(BaseRequest baseRequest, ApiError error) {
        // Failures mirror `onSuccess` branch for branch. The `ResponseTask` codes 22 and 25 are
        // not passed by any other callback class in this package.
        switch (kind) {
            case 0:
                details.runOnUiThread(new ResponseTask(this, error, baseRequest, 22));
                break;
            case 1:
                details.runOnUiThread(new ResponseTask(this, error, baseRequest, 25));
                break;
            case 2:
                details.runOnUiThread(new ContactsBookingsFailureRunnable(this, baseRequest, error));
                break;
            default:
                // `ResultRunnable` takes the error before `baseRequest` here, with code 1.
                // `ScheduleListCallback` passes `baseRequest` first, with codes 2 and 3.
                details.runOnUiThread(new ResultRunnable(this, error, baseRequest, 1));
                break;
        }
    }
}
