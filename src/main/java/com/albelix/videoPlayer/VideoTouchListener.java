/*
 * Decides whether touches on the video reach the view's own handling: true consumes the touch, and
 * false lets it through.
 */
package com.albelix.videoPlayer;

import android.view.MotionEvent;
import android.view.View;

public final class VideoTouchListener implements View.OnTouchListener {
    public final VideoPlayerActivity activity;

    public VideoTouchListener(VideoPlayerActivity videoPlayerActivity) {
        this.activity = videoPlayerActivity;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View v, MotionEvent event) {
        // Visibility 0 is View.VISIBLE. A touch passes through only for a VOD stream in LOCAL
        // playback mode, and only while the video plays or the play/pause button is not visible.
        if (this.activity.stream == null || (!this.activity.videoView.isPlaying() && this.activity.playPauseButton.getVisibility() == 0)) {
            return true;
        }
        if (this.activity.stream.getType() != StreamType.VOD || this.activity.playbackMode != VideoPlayerActivity.PlaybackMode.LOCAL) {
            return true;
        }
        return false;
    }
}
