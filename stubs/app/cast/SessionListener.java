// Stands in for the Cast SDK (Google Cast), which needs a cast device and Play services that
// can't be had here: one plain stand-in cast device is found (see cast.SessionManager).
package app.cast;

/** Told of a cast session's life cycle (the SDK's SessionManagerListener). */
public interface SessionListener {
    void onSessionStarting(SessionBase session);
    void onSessionStarted(SessionBase session, String sessionId);
    void onSessionStartFailed(SessionBase session, int error);
    void onSessionEnding(SessionBase session);
    void onSessionEnded(SessionBase session, int error);
    void onSessionResuming(SessionBase session, String sessionId);
    void onSessionResumed(SessionBase session, boolean wasSuspended);
    void onSessionResumeFailed(SessionBase session, int error);
    void onSessionSuspended(SessionBase session, int reason);
}
