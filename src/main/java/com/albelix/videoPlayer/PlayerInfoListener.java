/*
 * Reacts to MediaPlayer info events for VideoPlayerActivity by toggling its loading and
 * planned-info views. When buffering starts and enough time has passed since the last sync, it
 * also requests fresh stream info.
 */
package com.albelix.videoPlayer;

import android.view.View;
import android.media.MediaPlayer;

public final class PlayerInfoListener implements MediaPlayer.OnInfoListener {
    public final VideoPlayerActivity activity;

    public PlayerInfoListener(VideoPlayerActivity videoPlayerActivity) {
        this.activity = videoPlayerActivity;
    }

    @Override // android.media.MediaPlayer.OnInfoListener
    public final boolean onInfo(MediaPlayer mp, int arg1, int arg2) {
        // The codes are MediaPlayer constants: 3 is MEDIA_INFO_VIDEO_RENDERING_START, 701 is
        // MEDIA_INFO_BUFFERING_START and 702 is MEDIA_INFO_BUFFERING_END. Every branch returns
        // false, which reports the event as not handled.
        if (3 == arg1) {
            this.activity.plannedInfoLayout.setVisibility(View.GONE);
            this.activity.loadingProgress.setVisibility(View.GONE);
            return false;
        } else if (arg1 == 701) {
            this.activity.loadingProgress.setVisibility(View.VISIBLE);
            // Uses the same time check as the error listener, so a null lastSyncDate always
            // triggers the request.
            long diff = this.activity.lastSyncDate != null ? (System.currentTimeMillis() - this.activity.lastSyncDate.getTime()) / 1000 : (long) (this.activity.heartDelayMs + 1);
            if (diff > ((long) this.activity.heartDelayMs)) {
                VideoPlayerActivity.requestStreamInfo(this.activity);
                return false;
            }
            return false;
        } else if (arg1 != 702) {
            return false;
        } else {
            this.activity.loadingProgress.setVisibility(View.GONE);
            return false;
        }
    }
}
