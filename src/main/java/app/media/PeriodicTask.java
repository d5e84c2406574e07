package app.media;

import app.bradalor.adapters.VideoViewHolder;

import com.albelix.bradaLor.PlayListActivityDetail;
import com.albelix.videoPlayer.Stream;

import java.util.TimerTask;

/**
 * A task a video screen's timer runs every second; kind names the screen. Kind 2: the playlist
 * preview, once it has played past the stream's preview end time, plays again from the preview
 * start. The check runs on the screen's handler, the thread the video view belongs to.
 */
public final class PeriodicTask extends TimerTask {
    public final int kind;
    public final Object target;

    public PeriodicTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 3: {
                // Kind 3: a strip's video holder keeps the position its video has played to, so
                // a resumable item goes on from there.
                final VideoViewHolder holder = (VideoViewHolder) this.target;
                holder.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (holder.item != null && holder.videoView.isPlaying()) {
                            holder.item.resumePosition = holder.videoView.getCurrentPosition();
                        }
                    }
                });
                return;
            }
            default: {
                final PlayListActivityDetail activity = (PlayListActivityDetail) this.target;
                activity.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Stream stream = activity.stream;
                        if (stream == null || activity.videoView == null || !Boolean.TRUE.equals(stream.havePreviewTime)
                                || stream.prevEndTime <= 0) {
                            return;
                        }
                        if (activity.videoView.getCurrentPosition() >= stream.prevEndTime) {
                            activity.playVideo();
                        }
                    }
                });
                return;
            }
        }
    }
}
