package app.sound;

import android.media.MediaPlayer;

/** Releases a sound's player when it fails; the error counts as handled. */
public final class ErrorListener implements MediaPlayer.OnErrorListener {
    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        player.release();
        return true;
    }
}
