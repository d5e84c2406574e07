/*
 * Dialog button listener for the cancel message: on any button it removes GetCancelMessage from
 * the activity's pending steps and then calls runNextStep, so the step sequence resumes only after
 * the user answers.
 */
package com.albelix.legend;

import android.content.DialogInterface;

/** Continues with the next step once the cancel message is dismissed. */
public final class CancelMessageDismissListener implements DialogInterface.OnClickListener {
    public final LegendActivityScheduleDetails activity;

    public CancelMessageDismissListener(LegendActivityScheduleDetails activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        LegendActivityScheduleDetails details = activity;
        details.pendingSteps.remove(LegendActivityScheduleDetails.SessionStep.GetCancelMessage);
        details.runNextStep();
    }
}
