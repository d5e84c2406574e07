/*
 * Seek-complete listener that restarts playback after a seek only when the owner's state allows
 * it. Kind 0 reads the playlist detail screen's stream and starts its videoView when
 * havePreviewTime is set. Any other kind starts the item's holder video when the item's autoPlay
 * is set. Nothing happens otherwise.
 */
package app.elrenix;

import android.media.MediaPlayer;

import app.bradalor.adapters.VideoPreparedListener;

import com.albelix.bradaLor.PlayListActivityDetail;
import com.albelix.videoPlayer.MediaPreparedListener;

public final class VideoSeekListener implements MediaPlayer.OnSeekCompleteListener {
    public final int kind;
    /**
     * Cast to MediaPreparedListener for kind 0 and to VideoPreparedListener for every other kind,
     * so the kind must match the listener passed in.
     */
    public final MediaPlayer.OnPreparedListener listener;

    public VideoSeekListener(MediaPlayer.OnPreparedListener onPreparedListener, int kind) {
        this.kind = kind;
        this.listener = onPreparedListener;
    }

    @Override
    public final void onSeekComplete(MediaPlayer mediaPlayer) {
        switch (this.kind) {
            case 0:
                MediaPreparedListener mediaPreparedListener = (MediaPreparedListener) this.listener;
                if (((PlayListActivityDetail) mediaPreparedListener.target).stream.havePreviewTime) {
                    ((PlayListActivityDetail) mediaPreparedListener.target).videoView.start();
                    return;
                }
                return;
            default:
                VideoPreparedListener videoPreparedListener = (VideoPreparedListener) this.listener;
                if (videoPreparedListener.item.autoPlay) {
                    videoPreparedListener.videoHolder.videoView.start();
                    return;
                }
                return;
        }
    }
}
