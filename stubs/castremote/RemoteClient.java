// Stands in for the Cast SDK (Google Cast), which needs a cast device and Play services that
// can't be had here: the connection to the receiver app of the plain stand-in cast device (see
// cast.SessionManager).
package castremote;

import app.cast.SessionBase;

/** The connection to the cast device's receiver app (the SDK's Cast.CastApi client). */
public class RemoteClient {

    private final SessionBase session;
    private final Runnable stopApplication;

    /** The connection of a session; stopApplication ends that session as the device does. */
    public RemoteClient(SessionBase session, Runnable stopApplication) {
        this.session = session;
        this.stopApplication = stopApplication;
    }

    /** Up while its session is connected to the device. */
    public boolean isConnected() {
        return session.isConnected();
    }

    /** Runs a request against the device: kind 4 stops the receiver app, which ends the session. */
    public static void request(RemoteCallback callback) {
        boolean stop = callback.kind == 4;
        if (stop) {
            callback.client.stopApplication.run();
        }
        callback.onResult(stop);
    }

    /** Asks to reconnect; there is no device to reconnect to. */
    public static void reconnect() {
    }
}
