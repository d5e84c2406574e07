/*
 * Handles MediaPlayer prepare for two activities, chosen by mode. Mode 0 treats target as a
 * VideoPlayerActivity, runs its status poll once and sets resumedOnce. Any other mode treats
 * target as a PlayListActivityDetail, mutes the player and starts a one-second periodic task.
 */
package com.albelix.videoPlayer;

import android.media.MediaPlayer;

import com.albelix.bradaLor.PlayListActivityDetail;
import com.albelix.utils.BaseActivity;
import app.media.PeriodicTask;
import app.elrenix.VideoSeekListener;

import java.util.Timer;

public final class MediaPreparedListener implements MediaPlayer.OnPreparedListener {
    public final int mode;
    public final BaseActivity target;

    public MediaPreparedListener(BaseActivity baseActivity, int i) {
        this.mode = i;
        this.target = baseActivity;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        switch (mode) {
            case 0: {
                VideoPlayerActivity activity = (VideoPlayerActivity) target;
                activity.statusPollTask.run();
                activity.resumedOnce = true;
                break;
            }
            default: {
                PlayListActivityDetail activity = (PlayListActivityDetail) target;
                activity.hideControlsTask.run();
                mediaPlayer.setVolume(0f, 0f);
                // A new Timer replaces hideTimer on every prepare; the task runs immediately and
                // then every 1000 ms.
                activity.hideTimer = new Timer();
                PeriodicTask controlsTask = new PeriodicTask(2, activity);
                activity.hideTimer.schedule(controlsTask, 0L, 1000L);
                mediaPlayer.setOnSeekCompleteListener(new VideoSeekListener(this, 0));
            }
        }
    }
}
