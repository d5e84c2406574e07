// Stands in for the Cast SDK (Google Cast), which needs a cast device and Play services that
// can't be had here: no cast device is ever found, so no cast session starts.
package cast;

import android.content.Context;

import app.cast.SessionListener;

import java.util.ArrayList;

/** The app's cast sessions (the SDK's CastContext with its SessionManager). */
public final class SessionManager {

    private static SessionManager instance;

    private final Sessions sessions = new Sessions();

    public static synchronized SessionManager getInstance(Context context) {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    public Sessions getSessionContext() {
        return sessions;
    }

    /** The current session and the listeners told of session changes. */
    public static final class Sessions {
        public final ArrayList<SessionListener> listeners = new ArrayList<>();
        public boolean enabled = true;
        private CastContext currentSession;

        /** The session in progress, or null: none is ever started here. */
        public CastContext getCurrentSession() {
            return currentSession;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public void addListener(SessionListener listener) {
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }

        public void removeListener(SessionListener listener) {
            listeners.remove(listener);
        }
    }
}
