package android.support.v4.media.session;

import android.content.Context;
import android.media.session.MediaSession;
import android.os.Handler;
import android.support.v4.media.MediaMetadataCompat;

import app.session.SessionEvent;

/**
 * A media session on the platform's MediaSession (a) with its token (b) and the metadata last
 * set (g); e() sets the callback, b() returns it, f() records the controller a call comes from.
 */
public class l_2 {
    public final MediaSession a;
    public final MediaSessionCompat$Token b;
    public MediaMetadataCompat g;
    private final Object lock = new Object();
    private j_2 callback;
    private SessionEvent controller;

    public l_2(Context context) {
        this.a = new MediaSession(context, "CastMediaSession");
        this.b = new MediaSessionCompat$Token(a.getSessionToken());
    }

    public void e(j_2 newCallback, Handler handler) {
        synchronized (lock) {
            if (callback != null) {
                callback.g(null, null);
            }
            callback = newCallback;
            a.setCallback(newCallback == null ? null : newCallback.c, handler);
            if (newCallback != null) {
                newCallback.g(this, handler);
            }
        }
    }

    public j_2 b() {
        synchronized (lock) {
            return callback;
        }
    }

    public void f(SessionEvent event) {
        synchronized (lock) {
            controller = event;
        }
    }

    /** The controller the current call comes from, as f() set it. */
    public SessionEvent d() {
        synchronized (lock) {
            return controller;
        }
    }
}
