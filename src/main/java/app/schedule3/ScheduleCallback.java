/*
 * Moves a booking-related api3 result from the schedule-details screen onto its UI thread,
 * choosing the task by the mode given at construction. On success, mode 0 hands the response to
 * ApiResultTask kind 1, and any other mode hands it to TaskRunnable code 27. Failures follow the
 * rule stated inside onFailure2.
 */
package app.schedule3;

import com.albelix.blClass.BLActivityScheduleDetails;
import com.albelix.blClass.CancelErrorTask;

import app.account.ui.TaskRunnable;
import app.api3.ApiError;
import app.api3.BaseRequest;
import app.api3.Callback;
import app.booking4.BookingActionRequest;

public final class ScheduleCallback implements Callback {
    public final int mode;
    public final BLActivityScheduleDetails details;

    public ScheduleCallback(BLActivityScheduleDetails h, int i) {
        this.mode = i;
        this.details = h;
    }

    @Override
    public final void onSuccess(BaseRequest baseRequest, Object obj) {
        switch (this.mode) {
            case 0:
                // A mode 0 request must answer with a BookingActionRequest. Any other object
                // throws ClassCastException here, before anything is posted to the UI thread.
                details.runOnUiThread(new ApiResultTask(this, (BookingActionRequest) obj, baseRequest, 1));
                return;
            default:
                details.runOnUiThread(new TaskRunnable(27, this, baseRequest));
                return;
        }
    }

    @Override
    public final void onFailure2(BaseRequest baseRequest, ApiError apiError) {
        // Mode 0 failures go to CancelErrorTask. Failures in any other mode go to
        // ApiResultTask.
        switch (this.mode) {
            case 0:
                details.runOnUiThread(new CancelErrorTask(this, apiError, baseRequest));
                return;
            default:
                details.runOnUiThread(new ApiResultTask(this, apiError, baseRequest, 7));
                return;
        }
    }
}
