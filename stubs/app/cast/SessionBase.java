// Stands in for the Cast SDK (Google Cast), which needs a cast device and Play services that
// can't be had here: one plain stand-in cast device is found (see cast.SessionManager).
package app.cast;

/** A cast session (the SDK's Session). */
public abstract class SessionBase {

    /** Whether the session is connected to a device (a started cast.CastContext is). */
    public boolean isConnected() {
        return false;
    }
}
