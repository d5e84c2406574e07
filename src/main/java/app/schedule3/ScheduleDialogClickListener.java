/*
 * Handles a confirmation-dialog button for the schedule-details screen, acting on the code fixed
 * at construction. Code 0 cancels the booking, 1 books the class, and any other code opens the
 * login screen with the screen's module and source. The pressed button index is not read.
 */
package app.schedule3;

import android.content.DialogInterface;

import com.albelix.blClass.BLActivityScheduleDetails;
import com.albelix.blClass.BLLoginActivity;

public final class ScheduleDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final BLActivityScheduleDetails details;
    public ScheduleDialogClickListener(BLActivityScheduleDetails details,int action){
        this.action = action;
        this.details = details;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        switch(this.action) {
            // The default branch is written first, but Java matches by value, so codes 0 and 1
            // still reach their own cases. Case 0 comes last, so it simply ends the switch.
            default: {
                int flag = BLActivityScheduleDetails.REQUEST_CODE_DEFAULT;
                BLActivityScheduleDetails activity = this.details;
                BLLoginActivity.launchLogin(activity, activity.getModule(), activity.getSource());
                return;
            }
            case 1: {
                int flag = BLActivityScheduleDetails.REQUEST_CODE_DEFAULT;
                BLActivityScheduleDetails activity = this.details;
                activity.bookClass();
                return;
            }
            case 0: {
                int flag = BLActivityScheduleDetails.REQUEST_CODE_DEFAULT;
                BLActivityScheduleDetails activity = this.details;
                activity.cancelBooking();
            }
        }
    }
}
