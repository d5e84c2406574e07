// Stands in for the Cast SDK's cast API client (Google Cast is not served here): the connection to
// one cast device. It never connects here (sessions start through cast.SessionManager).
package cast;

import app.tasks2.RpcCallback;

import castutil.CastLogger;

public final class CastClient {
    public static final CastLogger LOGGER = new CastLogger("CastClient");

    /** Guards pendingTask: the one caller waiting for an answer of the device. */
    public final Object listenerLock = new Object();
    public RpcCallback pendingTask;
    private boolean connected;

    public boolean isConnected() {
        return connected;
    }
}
