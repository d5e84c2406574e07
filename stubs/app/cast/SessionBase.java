// Stands in for the Cast SDK (Google Cast), which needs a cast device and Play services that
// can't be had here: no cast device is ever found, so no cast session starts.
package app.cast;

/** A cast session (the SDK's Session). */
public abstract class SessionBase {

    /** Whether the session is connected to a device; never, here. */
    public boolean isConnected() {
        return false;
    }
}
