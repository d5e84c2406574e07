/*
 * Adds loading-spinner handling to VideoView. pause always hides the activity's loading indicator.
 * start, for VOD streams only, shows it until the first prepare has happened and hides it after
 * that.
 */
package com.albelix.videoPlayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.VideoView;

import app.charset.TaggedDispatcher;

public class MFVideoView extends VideoView {
    public PlayPauseListener playPauseListener;

    public MFVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void pause() {
        super.pause();
        if (playPauseListener != null) {
            ((VideoPlayerActivity) ((TaggedDispatcher) playPauseListener).target).loadingProgress.setVisibility(View.GONE);
        }
    }

    public void setPlayPauseListener(PlayPauseListener listener){
        this.playPauseListener = listener;
    }

    @Override
    public final void start() {
        super.start();
        if (playPauseListener != null) {
            VideoPlayerActivity videoPlayerActivity = (VideoPlayerActivity) ((TaggedDispatcher) playPauseListener).target;

            if (videoPlayerActivity.stream.getType() == StreamType.VOD) {
                // MediaPreparedListener sets resumedOnce when the media is prepared, so a first
                // start shows the spinner and later starts hide it. start also requires the
                // activity's stream to be non-null.
                if (videoPlayerActivity.resumedOnce) {
                    videoPlayerActivity.loadingProgress.setVisibility(View.GONE);
                } else {
                    videoPlayerActivity.loadingProgress.setVisibility(View.VISIBLE);
                }
            }
        }
    }


}
