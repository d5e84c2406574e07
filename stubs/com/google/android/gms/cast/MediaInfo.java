// Stands in for the Cast SDK (Google Cast), which needs a cast device and Play services that
// can't be had here: one plain stand-in cast device is found (see cast.SessionManager).
package com.google.android.gms.cast;

import app.mediadata.MediaDetails;

/** The media to play on a cast device (the SDK's MediaInfo). */
public class MediaInfo {

    public static final int STREAM_TYPE_NONE = 0;
    public static final int STREAM_TYPE_BUFFERED = 1;
    public static final int STREAM_TYPE_LIVE = 2;

    public final String contentId;
    public final int streamType;
    public final String contentType;
    public final MediaDetails metadata;
    public final long streamDuration;

    public MediaInfo(String contentId, int streamType, String contentType, MediaDetails metadata, long streamDuration,
            Object mediaTracks, Object textTrackStyle, String customData, Object adBreaks, Object adBreakClips,
            String entity, Object vmapAdsRequest, long startAbsoluteTime, String contentUrl, String hlsSegmentFormat,
            String hlsVideoSegmentFormat, Object customDataJson) {
        this.contentId = contentId;
        this.streamType = streamType;
        this.contentType = contentType;
        this.metadata = metadata;
        this.streamDuration = streamDuration;
    }
}
