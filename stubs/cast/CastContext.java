// Stands in for the Cast SDK (Google Cast), which needs a cast device and Play services that
// can't be had here: no cast device is ever found, so no cast session starts.
package cast;

import app.cast.SessionBase;
import app.media.MediaClient;
import castremote.RemoteClient;

/** A session with a cast device (the SDK's CastSession). */
public class CastContext extends SessionBase {

    private final RemoteClient remoteClient = new RemoteClient();
    private final MediaClient mediaClient = new MediaClient();

    public RemoteClient getRemoteClient() {
        return remoteClient;
    }

    /** The client that plays media on the device. */
    public MediaClient getMediaClient() {
        return mediaClient;
    }
}
