/*
 * Dispatches clicks on VideoPlayerActivity controls by the action number given at construction.
 * Actions 0 and 1 exit through the cast warning, 2 and 3 open the feedback dialog, and 4 starts
 * playback. Action 5, or any other value, toggles the comments panel and re-lays out for the
 * current orientation.
 */
package com.albelix.videoPlayer;

import android.view.View;

public final class ControlClickListener implements View.OnClickListener {
    public final int action;
    public final VideoPlayerActivity activity;

    public ControlClickListener(VideoPlayerActivity videoPlayerActivity, int i) {
        this.action = i;
        this.activity = videoPlayerActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        VideoPlayerActivity videoPlayerActivity = this.activity;
        switch (i) {
            case 0:
                videoPlayerActivity.exitWithCastWarning();
                return;
            case 1:
                videoPlayerActivity.exitWithCastWarning();
                return;
            case 2:
                videoPlayerActivity.showFeedbackDialog();
                return;
            case 3:
                videoPlayerActivity.showFeedbackDialog();
                return;
            case 4:
                int defaultValue = VideoPlayerActivity.DEFAULT_VALUE;
                videoPlayerActivity.startPlayback();
                return;
            case 5:
                // Toggles rather than sets, so each click flips the panel;
                // updateLayoutForOrientation then applies the new commentsOpen value.
                videoPlayerActivity.commentsOpen = !videoPlayerActivity.commentsOpen;
                videoPlayerActivity.updateLayoutForOrientation();
                return;
            default:
                videoPlayerActivity.commentsOpen = !videoPlayerActivity.commentsOpen;
                videoPlayerActivity.updateLayoutForOrientation();
                return;
        }
    }
}
