/*
 * Shared MediaPlayer error handler for three video hosts; the type given at construction selects
 * how target is cast and handled. Every branch logs, pauses the video and returns true, so the
 * player treats the error as handled and does not go on to call its completion listener.
 */
package com.albelix.videoPlayer;

import android.view.View;
import android.media.MediaPlayer;
import android.util.Log;

import app.bradalor.adapters.VideoViewHolder;

import com.albelix.bradaLor.PlayListActivityDetail;

public final class PlayerErrorListener implements MediaPlayer.OnErrorListener {
    public final int type;
    public final Object target;

    public PlayerErrorListener(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override // android.media.MediaPlayer.OnErrorListener
    public final boolean onError(MediaPlayer mediaPlayer, int arg1, int arg2) {
        switch (this.type) {
            case 0:
                Log.d("video", "setOnErrorListener ");
                VideoPlayerActivity videoPlayerActivity = (VideoPlayerActivity) this.target;
                // The two codes are joined with no separator; for example, what 1 and extra -1004
                // are logged as "Error(1-1004)".
                Log.e(videoPlayerActivity.getPackageName(), "Error(" + arg1 + arg2 + ")");
                // diff is the number of whole seconds since lastSyncDate; for example, 12 500 ms
                // elapsed gives 12. With no sync yet it is heartDelayMs + 1, which always triggers
                // the request below.
                long diff = videoPlayerActivity.lastSyncDate != null ? (System.currentTimeMillis() - videoPlayerActivity.lastSyncDate.getTime()) / 1000 : (long) (videoPlayerActivity.heartDelayMs + 1);
                if (diff > ((long) videoPlayerActivity.heartDelayMs)) {
                    VideoPlayerActivity.requestStreamInfo(videoPlayerActivity);
                }
                videoPlayerActivity.videoView.pause();
                return true;
            case 1:
                Log.d("video", "setOnErrorListener ");
                PlayListActivityDetail playListActivityDetail = (PlayListActivityDetail) this.target;
                Log.e(playListActivityDetail.getPackageName(), "Error(" + arg1 + arg2 + ")");
                playListActivityDetail.videoView.pause();
                // Brings the thumbnail back over the paused video.
                playListActivityDetail.thumbnailView.setVisibility(View.VISIBLE);
                return true;
            // Any type other than 0 or 1 must carry a VideoViewHolder as its target.
            default:
                Log.d("video", "setOnErrorListener ");
                Log.e("video", "Error(" + arg1 + arg2 + ")");
                VideoViewHolder videoViewHolder = (VideoViewHolder) this.target;
                videoViewHolder.videoView.pause();
                videoViewHolder.imageView.setVisibility(View.VISIBLE);
                return true;
        }
    }
}
