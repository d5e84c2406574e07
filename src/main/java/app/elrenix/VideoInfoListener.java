/*
 * MediaPlayer info listener that handles no event: every kind returns false, which tells the
 * player the info was not handled.
 */
package app.elrenix;

import android.media.MediaPlayer;

public final class VideoInfoListener implements MediaPlayer.OnInfoListener {
    public final int kind;

    public VideoInfoListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        switch (this.kind) {
            case 0:
                return false;
            default:
                return false;
        }
    }
}
