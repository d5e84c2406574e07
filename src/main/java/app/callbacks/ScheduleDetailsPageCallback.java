/*
 * Routes three more schedule-detail responses by `kind`. Kind 0 expects an `IdentifierRequest`,
 * kind 1 a `ReservationRequest`, and any other kind an `ArrayList`. Each is passed with
 * `baseRequest` to a runnable posted through `details.runOnUiThread`. `onFailure2` switches on the
 * same `kind`, so one instance's success and failure always reach paired handlers.
 */
package app.callbacks;

import com.albelix.legend.AddToWaitListSuccessRunnable;
import com.albelix.legend.LegendActivityScheduleDetails;
import com.albelix.legend.MyBookingsFailureRunnable;
import com.albelix.legend.MyBookingsSuccessRunnable;
import com.albelix.legend.ReservationDetailsSuccessRunnable;

import app.api3.ApiError;
import app.api3.BaseRequest;
import app.api3.Callback;
import app.booking2.ResponseTask;
import app.legend.request.IdentifierRequest;
import app.legend.request.ReservationRequest;

import java.util.ArrayList;

public final class ScheduleDetailsPageCallback implements Callback {
    // Selects which request this callback instance handles.
    public final int kind;
    public final LegendActivityScheduleDetails details;

    public ScheduleDetailsPageCallback(LegendActivityScheduleDetails details, int kind) {
        this.kind = kind;
        this.details = details;
    }

    @Override
    public final void onSuccess(BaseRequest baseRequest, Object item) {
        switch (kind) {
            case 0:
                IdentifierRequest identifierRequest = (IdentifierRequest) item;
                // Argument order differs between these runnables. The waitlist runnable takes
                // `baseRequest` before the response, while the reservation runnable takes the
                // response first.
                details.runOnUiThread(new AddToWaitListSuccessRunnable(this, baseRequest, identifierRequest));
                break;
            case 1:
                ReservationRequest req = (ReservationRequest) item;
                details.runOnUiThread(new ReservationDetailsSuccessRunnable(this, req, baseRequest));
                break;
            default:
                // The cast is to a raw `ArrayList`, so element types are not checked here.
                ArrayList targetList = (ArrayList) item;
                details.runOnUiThread(new MyBookingsSuccessRunnable(this, targetList, baseRequest));
                break;
        }
    }

    @Override
    public final void onFailure2(BaseRequest baseRequest, ApiError error) {
        switch (kind) {
            case 0:
                // Failure codes 23 and 26 are not used by the other callbacks in this package. The
                // default failure has its own runnable, which takes `baseRequest` before the
                // error.
                details.runOnUiThread(new ResponseTask(this, error, baseRequest, 23));
                break;
            case 1:
                details.runOnUiThread(new ResponseTask(this, error, baseRequest, 26));
                break;
            default:
                details.runOnUiThread(new MyBookingsFailureRunnable(this, baseRequest, error));
                break;
        }
    }
}
