package app.sound;

import android.media.MediaPlayer;

/** Releases a sound's player once it has played. */
public final class CompletionListener implements MediaPlayer.OnCompletionListener {
    @Override
    public void onCompletion(MediaPlayer player) {
        player.release();
    }
}
