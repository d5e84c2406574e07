// Stands in for the Cast SDK (Google Cast), which needs a cast device and Play services that
// can't be had here: no cast device is ever found, so no cast session starts.
package app.media;

import java.util.ArrayList;

/** Controls media playback on a cast device (the SDK's RemoteMediaClient). */
public class MediaClient {

    /** Requests waiting for the device; with no device they are only kept. */
    public static final ArrayList<MediaClientRequest> pending = new ArrayList<>();

    /** Ready once connected to a device's media channel: never, here. */
    public boolean isReady() {
        return false;
    }

    /** The answer to a request made while not ready: nothing is sent. */
    public static void notReadyResult() {
    }

    public static void enqueue(MediaClientRequest request) {
        pending.add(request);
    }
}
