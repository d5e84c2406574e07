/*
 * Runnable for VideoPlayerActivity whose index, fixed at construction, picks one of three jobs.
 * The jobs are closing the comments panel, polling the player status, and refreshing the
 * planned-stream info. The two polling jobs repost themselves, so once started they keep running
 * until they are removed from their handler.
 */
package com.albelix.videoPlayer;

import app.animation.Cancelable;

public final class PlayerTaskRunnable implements Runnable {
    public final int index;
    public final VideoPlayerActivity activity;

    public PlayerTaskRunnable(VideoPlayerActivity videoPlayerActivity, int i) {
        this.index = i;
        this.activity = videoPlayerActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.index;
        VideoPlayerActivity videoPlayerActivity = this.activity;
        switch (i) {
            case 0:
                videoPlayerActivity.commentsOpen = Boolean.FALSE;
                CommentsPanel panel = videoPlayerActivity.commentsPanel;
                if (panel != null) {
                    // Cancel the panel's pending tasks before dropping it.
                    Cancelable showTask = panel.showTask;
                    if (showTask != null) {
                        showTask.cancel();
                        panel.showTask = null;
                    }
                    // Read again from the activity, which still holds the same panel at this
                    // point.
                    CommentsPanel currentPanel = videoPlayerActivity.commentsPanel;
                    Cancelable hideTask = currentPanel.hideTask;
                    if (hideTask != null) {
                        hideTask.cancel();
                        currentPanel.hideTask = null;
                    }
                    videoPlayerActivity.commentsPanel = null;
                }
                // The relayout runs after commentsOpen is set to false, whether or not a panel
                // existed.
                videoPlayerActivity.updateLayoutForOrientation();
                return;
            // Calls trackPlayerStatus at once, then again every 10 000 ms on pollHandler; removing
            // this runnable from pollHandler ends the loop.
            case 1:
                videoPlayerActivity.trackPlayerStatus();
                videoPlayerActivity.pollHandler.postDelayed(this, 10000L);
                return;
            default:
                int i2 = VideoPlayerActivity.DEFAULT_VALUE;
                videoPlayerActivity.updatePlannedInfo();
                // Reposts itself every 1 s on replayHandler. Stopping it requires removing it from
                // that handler.
                videoPlayerActivity.replayHandler.postDelayed(this, 1000L);
                return;
        }
    }
}
