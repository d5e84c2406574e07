/*
 * Handles the two buttons of the guest confirmation dialog, where kind 0 confirms and any other
 * kind cancels.
 */
package app.callbacks;

import com.albelix.legend.LegendAttendeeSelectionActivity;
import com.albelix.views.ActionCallback;
import com.albelix.views.PrettyDialog;

public final class DialogActionListener implements ActionCallback {
    public final int kind;
    public final LegendAttendeeSelectionActivity activity;
    public final PrettyDialog dialog;

    public DialogActionListener(LegendAttendeeSelectionActivity activity, PrettyDialog dialog, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onAction() {
        switch (this.kind) {
            case 0: {
                LegendAttendeeSelectionActivity activity = this.activity;
                // Both branches do nothing, not even dismiss the dialog, once the activity is
                // finishing or destroyed.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    // Setting isPendingRefresh makes later clicks in
                    // AttendeeSelectionClickListener skip this dialog.
                    activity.isPendingRefresh = true;
                    this.dialog.dismiss();
                    activity.startBooking();
                }
                return;
            }
            default: {
                LegendAttendeeSelectionActivity activity = this.activity;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    this.dialog.dismiss();
                    // Unlike confirm, cancel does not start booking; it empties the action queue
                    // and then calls runNextAction.
                    activity.actionQueue.clear();
                    activity.runNextAction();
                }
                return;
            }
        }
    }
}
