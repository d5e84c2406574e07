// Stands in for the Cast SDK (Google Cast), which needs a cast device and Play services that
// can't be had here: one plain stand-in cast device is found (see cast.SessionManager).
package app.mediadata;

import com.google.android.gms.cast.MediaInfo;

/** A request to load media on a cast device (the SDK's MediaLoadRequestData). */
public class LoadRequest {

    public final MediaInfo mediaInfo;
    public final Boolean autoplay;
    public final long currentTime;
    public final double playbackRate;
    public final long requestId;

    public LoadRequest(MediaInfo mediaInfo, Object queueData, Boolean autoplay, long currentTime, double playbackRate,
            Object activeTrackIds, Object customData, String credentials, String credentialsType,
            String atvCredentials, String atvCredentialsType, long requestId) {
        this.mediaInfo = mediaInfo;
        this.autoplay = autoplay;
        this.currentTime = currentTime;
        this.playbackRate = playbackRate;
        this.requestId = requestId;
    }
}
