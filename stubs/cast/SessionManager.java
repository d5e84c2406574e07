// Stands in for the Cast SDK (Google Cast), which needs a cast device and Play services that
// can't be had here: one plain stand-in cast device is found on the network (a route of the media
// router); choosing it starts a cast session whose media client takes the app's load requests,
// and which ends when its receiver app is stopped (castremote.RemoteClient).
package cast;

import android.content.Context;
import android.os.Bundle;

import app.cast.SessionListener;
import app.mediarouter.CastController;
import app.mediarouter.CastSession;
import app.mediarouter.MediaRouterCallback;

import com.google.android.gms.cast.CastDevice;

import java.util.ArrayList;

/** The app's cast sessions (the SDK's CastContext with its SessionManager). */
public final class SessionManager {

    /** The stand-in cast device's id and name. */
    public static final String DEVICE_ID = "cast-device-1";
    public static final String DEVICE_NAME = "Living room TV";

    private static SessionManager instance;

    private final Sessions sessions = new Sessions();

    /** Finds the stand-in device (a route of the router) and starts a session when it is chosen. */
    public static synchronized SessionManager getInstance(Context context) {
        if (instance == null) {
            instance = new SessionManager();
            CastSession device = new CastSession(DEVICE_ID, DEVICE_NAME, 0);
            device.extras.putString(CastDevice.EXTRA_DEVICE_ID, DEVICE_ID);
            device.extras.putString(CastDevice.EXTRA_DEVICE_NAME, DEVICE_NAME);
            CastController router = CastController.create(context.getApplicationContext());
            router.addCallback(null, new MediaRouterCallback() {
                @Override
                public void onRouteSelected(CastSession route) {
                    CastDevice chosen = CastDevice.b(route.extras);
                    if (chosen != null) {
                        instance.sessions.start(chosen);
                    }
                }
            }, 0);
            CastController.getRouter().addRoute(device);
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
        private int nextSession = 1;

        /** The session in progress, or null. */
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

        /** Connects to the device, telling the listeners as the session starts and has started. */
        void start(CastDevice device) {
            if (!enabled) {
                return;
            }
            CastContext session = new CastContext(device, this);
            for (SessionListener listener : new ArrayList<>(listeners)) {
                listener.onSessionStarting(session);
            }
            session.connected = true;
            currentSession = session;
            String id = "session-" + nextSession++;
            for (SessionListener listener : new ArrayList<>(listeners)) {
                listener.onSessionStarted(session, id);
            }
        }

        /** Ends the session as the device does when its receiver app stops, telling the listeners. */
        void end(CastContext session) {
            for (SessionListener listener : new ArrayList<>(listeners)) {
                listener.onSessionEnding(session);
            }
            session.connected = false;
            currentSession = null;
            for (SessionListener listener : new ArrayList<>(listeners)) {
                listener.onSessionEnded(session, 0);
            }
        }
    }
}
