/*
 * Runnable that finishes a failed item request on the details screen, which it reaches through the
 * holder callback: it hides progress, then either continues add-to-calendar with no deep link or
 * shows a generic error dialog.
 */
package com.albelix.gsClass;

import com.albelix.myfitapplib.R;

import app.api3.ApiError;
import app.booking2.ScheduleItemResultCallback;

public final class ErrorDialogTask implements Runnable {



    @Override
    public void run() {
        this.holder.details.hideProgress();
        if (this.holder.details.pendingAction == GSActivityScheduleDetails.PendingAction.AddToCalendar) {
            this.holder.details.addToCalendar(null);
        } else {
            this.errorDialog.setError(R.string.error_generic_title);
            this.errorDialog.setDescription(R.string.error_generic);
            GSActivityScheduleDetails.showErrorDialog(this.holder.details, this.errorDialog);
        }

        // Reset in both branches so a later result is not handled as this action.
        this.holder.details.pendingAction = GSActivityScheduleDetails.PendingAction.None;
    }
    public final ApiError errorDialog;
    public final ScheduleItemResultCallback holder;

    public ErrorDialogTask(ScheduleItemResultCallback holder, ApiError apiError) {
        this.holder = holder;
        this.errorDialog = apiError;
    }
}
