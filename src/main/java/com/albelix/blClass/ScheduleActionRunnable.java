/*
 * Finishes a pending action on the schedule details screen. It hides the progress indicator and
 * retries adding to the calendar if that was the pending action. Otherwise it shows a failure
 * dialog built from the held ApiError. In both cases it then clears the pending action.
 */
package com.albelix.blClass;

import com.albelix.myfitapplib.R;

import app.api3.ApiError;

import app.ui2.ActionDelegate;

public final class ScheduleActionRunnable implements Runnable {
    public final ActionDelegate activityRef;
    public final ApiError dialogBuilder;

    public ScheduleActionRunnable(ActionDelegate activityRef, ApiError builder) {
        this.activityRef = activityRef;
        this.dialogBuilder = builder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The delegate's target must be the details screen, or this cast fails.
        BLActivityScheduleDetails blActivityScheduleDetails = (BLActivityScheduleDetails) this.activityRef.target;
        blActivityScheduleDetails.hideProgress();
        // Only the calendar action is retried; any other pending action ends in an error dialog.
        if (blActivityScheduleDetails.pendingAction == BLActivityScheduleDetails.BookingAction.AddToCalendar) {
            blActivityScheduleDetails.addToCalendar(null);
        } else {
            this.dialogBuilder.setError(R.string.ti_failed);
            this.dialogBuilder.setDescription(R.string.unspecific_error_1002);
            BLActivityScheduleDetails.showErrorDialog(blActivityScheduleDetails, this.dialogBuilder);
        }
        // The reset runs after either branch, so a later run finds no pending action.
        blActivityScheduleDetails.pendingAction = BLActivityScheduleDetails.BookingAction.None;
    }
}
