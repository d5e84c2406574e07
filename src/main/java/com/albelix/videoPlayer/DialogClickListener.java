/*
 * Handles a dialog click for VideoPlayerActivity. The option given at construction decides the
 * action, not the button that was clicked, and every option calls disconnectCast first.
 */
package com.albelix.videoPlayer;

import android.content.DialogInterface;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int option;
    public final VideoPlayerActivity activity;

    public DialogClickListener(VideoPlayerActivity videoPlayerActivity, int i) {
        this.option = i;
        this.activity = videoPlayerActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Option 0 then finishes the activity and option 1 stays on it. Any other value continues
        // the back navigation through the superclass onBackPressed.
        switch (this.option) {
            case 0:
                this.activity.disconnectCast();
                this.activity.finish();
                return;
            case 1:
                this.activity.disconnectCast();
                return;
            default:
                this.activity.disconnectCast();
                VideoPlayerActivity.callSuperOnBackPressed(this.activity);
                return;
        }
    }
}
