/*
 * Handles a button on a dialog raised through an ApiResultTask, reaching the schedule-details
 * screen through that task's owner callback. The variant fixed at construction picks the action.
 * Variants 0 and 2 send the AFTER_SUCCESSFULL_BOOKING event with the screen as both target and
 * argument, while 1 and any other value open the screen's share flow. The button index passed to
 * onClick is not read.
 */
package app.schedule3;

import android.content.DialogInterface;

import com.albelix.blClass.BLActivityScheduleDetails;
import com.albelix.utils.SessionCallback;

/**
 * The owner task's owner must be a SessionCallback whose activity is a BLActivityScheduleDetails.
 * Otherwise every branch throws ClassCastException.
 */
public final class BookingDialogClickListener implements DialogInterface.OnClickListener {
    public final int variant;
    public final ApiResultTask owner;

    public BookingDialogClickListener(ApiResultTask holder, int i) {
        this.variant = i;
        this.owner = holder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.variant) {
            case 0:
                ((BLActivityScheduleDetails) ((SessionCallback) this.owner.owner).activity).sendEvent("AFTER_SUCCESSFULL_BOOKING", (BLActivityScheduleDetails) ((SessionCallback) this.owner.owner).activity);
                return;
            case 1:
                ((BLActivityScheduleDetails) ((SessionCallback) this.owner.owner).activity).didClickOnShareButton(null);
                return;
            case 2:
                ((BLActivityScheduleDetails) ((SessionCallback) this.owner.owner).activity).sendEvent("AFTER_SUCCESSFULL_BOOKING", (BLActivityScheduleDetails) ((SessionCallback) this.owner.owner).activity);
                return;
            default:
                ((BLActivityScheduleDetails) ((SessionCallback) this.owner.owner).activity).didClickOnShareButton(null);
                return;
        }
    }
}
