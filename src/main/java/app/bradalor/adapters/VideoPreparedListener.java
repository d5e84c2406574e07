/*
 * Handles a VideoViewHolder's MediaPlayer becoming prepared. It runs the holder's runnable, mutes
 * both channels, starts a one-second repeating task on a new Timer stored in the holder, and
 * installs a seek-complete listener built from this listener. The holder and item are fixed at
 * construction.
 */
package app.bradalor.adapters;

import app.bradalor.model.ShopItem;
import app.elrenix.VideoSeekListener;
import app.media.PeriodicTask;

import android.media.MediaPlayer;

import java.util.Timer;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final ShopItem item;
    public final VideoViewHolder videoHolder;

    public VideoPreparedListener(VideoViewHolder videoViewHolder, ShopItem shopItem) {
        this.videoHolder = videoViewHolder;
        this.item = shopItem;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        VideoViewHolder videoViewHolder = this.videoHolder;
        videoViewHolder.runnable.run();
        // Setting 0.0f for both the left and right channels makes playback silent.
        mediaPlayer.setVolume(0.0f, 0.0f);
        videoViewHolder.timer = new Timer();
        // The task receives the holder and first runs immediately (delay 0), then every 1000 ms.
        videoViewHolder.timer.schedule(new PeriodicTask(3, videoViewHolder), 0L, 1000L);
        mediaPlayer.setOnSeekCompleteListener(new VideoSeekListener(this, 1));
    }
}
