/*
 * One MediaPlayer completion listener shared by three screens. kind chooses how target is cast and
 * what happens when playback ends.
 */
package com.albelix.videoPlayer;

import android.media.MediaPlayer;
import android.view.View;

import app.bradalor.adapters.VideoViewHolder;
import com.albelix.bradaLor.PlayListActivityDetail;

public final class CompletionListener implements MediaPlayer.OnCompletionListener {

    public final Object target;
    public final int kind;

    public CompletionListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    final public void onCompletion(MediaPlayer player) {
        switch (this.kind) {
            case 0:
                // Kind 0: for a VOD stream the activity shows its poster and play/pause button
                // again. Other stream types leave the screen unchanged.
                final VideoPlayerActivity t0 = (VideoPlayerActivity) this.target;
                // video is complete
                if (t0.stream.getType() == StreamType.VOD) {
                    t0.posterView.setVisibility(View.VISIBLE);
                    t0.playPauseButton.setVisibility(View.VISIBLE);
                }
                break;

            case 1:
                PlayListActivityDetail t1 = (PlayListActivityDetail) this.target;

                // Kind 1 plays the video again, only for VOD streams.
                if (t1.stream.getType() == StreamType.VOD) {
                    t1.playVideo();
                }
                break;

            default:
                // Any kind other than 0 or 1 treats target as a VideoViewHolder and restarts
                // playback, whatever the stream type.
                VideoViewHolder t2 = (VideoViewHolder) this.target;
                t2.startPlayback();
                break;
        }
    }
}
