// Stands in for the Cast SDK (Google Cast), which needs a cast device and Play services that
// can't be had here: the media channel of the plain stand-in cast device (see cast.SessionManager).
package app.media;

import app.cast.SessionBase;

import java.util.ArrayList;

/** Controls media playback on a cast device (the SDK's RemoteMediaClient). */
public class MediaClient {

    /** The requests the devices took, in order. */
    public static final ArrayList<MediaClientRequest> pending = new ArrayList<>();

    private final SessionBase session;

    public MediaClient(SessionBase session) {
        this.session = session;
    }

    /** Ready while its session is connected to the device. */
    public boolean isReady() {
        return session.isConnected();
    }

    /** The answer to a request made while not ready: nothing is sent. */
    public static void notReadyResult() {
    }

    /** The device takes the request (a load: the media it plays). */
    public static void enqueue(MediaClientRequest request) {
        pending.add(request);
    }
}
