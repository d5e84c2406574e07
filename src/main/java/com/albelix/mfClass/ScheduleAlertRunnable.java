/*
 * Runs on the schedule detail screen. It hides progress, then either carries out a pending
 * add-to-calendar or shows an error dialog. In both cases it resets pendingClickAction to None, so
 * a pending click is acted on once.
 */
package com.albelix.mfClass;

import app.api3.ApiError;

import app.charset.TaggedDispatcher;

import app.schedule2.ScheduleDetailCallbacks;

import com.albelix.R;
import com.albelix.views.PrettyDialog;

public final class ScheduleAlertRunnable implements Runnable {

    public final ScheduleDetailCallbacks host;
    public final ApiError alertData;

    public ScheduleAlertRunnable(ScheduleDetailCallbacks host, ApiError alertData) {
        this.host = host;
        this.alertData = alertData;
    }

    @Override
    public final void run() {
        MFActivityScheduleDetail activity = host.detail;
        activity.hideProgress();
        if (activity.pendingClickAction == MFActivityScheduleDetail.ClickAction.AddToCalendar) {
            MFActivityScheduleDetail.addToCalendar(activity, null);
        } else {
            ApiError response = alertData;
            // The error's own title and description are overwritten with the fixed wait-list
            // unregister strings, which changes the passed object itself.
            response.setError(R.string.wait_list_error_unregister);
            response.setDescription(R.string.wait_list_error_unregister_desc);

            if (response.getError() != null && response.getDescription() != null) {
                String title = response.getError();
                String body = response.getDescription();
                PrettyDialog dialog = new PrettyDialog(activity);
                dialog.setTitle(title);
                dialog.setMessage(body);
                dialog.setIcon(R.drawable.ic_flash_dialog_alert);
                dialog.setIconTint(R.color.ui3ErrorColor);
                dialog.addButton("Ok", R.color.pdlg_color_white, new TaggedDispatcher(18, dialog));
                dialog.show();
            }
        }
        activity.pendingClickAction = MFActivityScheduleDetail.ClickAction.None;
    }
}
