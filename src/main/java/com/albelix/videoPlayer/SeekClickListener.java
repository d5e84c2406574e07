/*
 * Click handler for the controller's seek buttons. It moves the activity's video view ten seconds
 * back or forward and clamps the target to the start or to the duration.
 */
package com.albelix.videoPlayer;

import android.view.View;

public final class SeekClickListener implements View.OnClickListener {
    public final int direction;
    public final VideoControllerView controller;
    public SeekClickListener(VideoControllerView controllerView, int dir) {
        this.direction = dir;
        this.controller = controllerView;
    }

    @Override
    final public void onClick(final View v) {
        // Direction 0 seeks back ten seconds, any other value forward
        if (this.direction == 0) {
            VideoPlayerActivity activity = controller.activity;
            // Example: at 7000 ms the target is -3000, which is clamped to 0.
            int pos = activity.videoView.getCurrentPosition() - 10000;
            if (pos <= 0)
                pos = 0;
            activity.videoView.seekTo(pos);
        } else {
            VideoPlayerActivity activity = controller.activity;
            // Example: at 55000 ms in a 60000 ms video the target is 65000, which is clamped to
            // 60000.
            int pos = activity.videoView.getCurrentPosition() + 10000;
            if (pos >= activity.videoView.getDuration())
                pos = activity.videoView.getDuration();
            activity.videoView.seekTo(pos);
        }
    }
}
