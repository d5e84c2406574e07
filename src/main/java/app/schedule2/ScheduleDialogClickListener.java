/*
 * Handles a dialog button for the schedule detail: kind 0 opens the video content's Play Store URL
 * in a viewer, and any other kind opens the video itself.
 */
package app.schedule2;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.albelix.mfClass.MFActivityScheduleDetail;
import com.albelix.myfitapplib.App;

public final class ScheduleDialogClickListener implements DialogInterface.OnClickListener {
    
    public final int kind;
    public final MFActivityScheduleDetail detail;

    public ScheduleDialogClickListener(MFActivityScheduleDetail mFActivityScheduleDetail, int i) {
        this.kind = i;
        this.detail = mFActivityScheduleDetail;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        switch (this.kind) {
            case 0:
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(this.detail.scheduleItem.videoContent.getPlayStoreURL()));
                // The activity is started from the application object rather than an activity, and
                // Android requires FLAG_ACTIVITY_NEW_TASK in that case.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                App.instance.startActivity(intent);
                break;
            default:
                this.detail.openVideoContent();
                break;
        }
    }
}
