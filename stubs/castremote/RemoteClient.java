// Stands in for the Cast SDK (Google Cast), which needs a cast device and Play services that
// can't be had here: the stand-in cast device (cast.SessionManager) runs no receiver app to connect to.
package castremote;

/** The connection to the cast device's receiver app (the SDK's Cast.CastApi client). */
public class RemoteClient {

    public boolean isConnected() {
        return false;
    }

    /** Runs a request against the device; with no device the request ends at once. */
    public static void request(RemoteCallback callback) {
        callback.onResult(false);
    }

    /** Asks to reconnect; there is no device to reconnect to. */
    public static void reconnect() {
    }
}
