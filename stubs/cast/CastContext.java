// Stands in for the Cast SDK (Google Cast), which needs a cast device and Play services that
// can't be had here: a session with the plain stand-in cast device (see SessionManager).
package cast;

import app.cast.SessionBase;
import app.media.MediaClient;
import castremote.RemoteClient;

import com.google.android.gms.cast.CastDevice;

/** A session with a cast device (the SDK's CastSession). */
public class CastContext extends SessionBase {

    private final RemoteClient remoteClient;
    private final MediaClient mediaClient = new MediaClient(this);
    /** The device the session plays on. */
    public final CastDevice device;
    boolean connected;

    public CastContext(CastDevice device, SessionManager.Sessions sessions) {
        this.device = device;
        this.remoteClient = new RemoteClient(this, () -> sessions.end(this));
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    public RemoteClient getRemoteClient() {
        return remoteClient;
    }

    /** The client that plays media on the device. */
    public MediaClient getMediaClient() {
        return mediaClient;
    }
}
