/*
 * Applies one stream update to VideoPlayerActivity in a fixed order. The video URL and rebinding
 * come first, then the viewer count or a NONE status, a restart of the video source when the
 * status changes into LIVE, the new status, and last the viewer-count view.
 */
package com.albelix.videoPlayer;

import com.amazonaws.amplify.generated.graphql.OnUpdateStreamSubscription;

public final class StreamUpdateRunnable implements Runnable {
    public final StreamSubscriptionCallback subscriber;
    public final OnUpdateStreamSubscription.OnUpdateStream stream;
    public StreamUpdateRunnable(StreamSubscriptionCallback subscriber, OnUpdateStreamSubscription.OnUpdateStream stream) {
        this.subscriber = subscriber;
        this.stream = stream;
    }
    @Override
    public final void run() {
        // The stream is rebound only when stream.y is non-null and differs from the current URL,
        // so repeated updates carrying the same URL do not rebind.
        if (stream.y != null && !stream.y.equals(subscriber.activity.stream.getVideoUrl())) {
            subscriber.activity.stream.setVideoUrl(stream.y);
            VideoPlayerActivity.bindStream(subscriber.activity, subscriber.activity.stream);
        }
        PlayerState previousStatus = subscriber.activity.stream.getStatus();
        if (stream.c != null) {
            subscriber.activity.stream.setViewersCount(stream.c);
        } else {
            VideoPlayerActivity.applyStreamStatus(subscriber.activity, PlayerState.NONE);
        }
        // Compared against the status read before any applyStreamStatus call, so setVideoSource
        // fires only on a change into LIVE. valueOf throws for a name that is not a PlayerState.
        if (stream.d != null && PlayerState.valueOf(stream.d) != previousStatus && PlayerState.valueOf(stream.d) == PlayerState.LIVE) {
            subscriber.activity.setVideoSource();
        }
        // For example, a previous status of NONE with stream.d "LIVE" calls setVideoSource and
        // then applies LIVE. A previous status of LIVE with "LIVE" again only reapplies the
        // status.
        if (stream.d != null) {
            VideoPlayerActivity.applyStreamStatus(subscriber.activity, PlayerState.valueOf(stream.d));
        }
        subscriber.activity.updateViewerCount();
    }
}
