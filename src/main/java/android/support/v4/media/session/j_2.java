package android.support.v4.media.session;

import android.content.Intent;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import java.lang.ref.WeakReference;

import app.actions.CallbackHandler;

/**
 * What a media session does when its controllers ask it to play, pause or skip (the session
 * callback). Subclasses override the on* calls. The platform session hands its calls on through
 * c. A single tap of the play/pause (or headset) key waits one double-tap timeout on the handler
 * e (message 1): a second tap in that time skips to the next item, otherwise a() plays or pauses.
 * a is the lock, d the session this callback is set on.
 */
public class j_2 {
    public final Object a = new Object();
    /** A single play/pause tap waits for a possible second one. */
    public boolean b;
    public final MediaSession.Callback c = new PlatformCallback();
    public WeakReference d = new WeakReference(null);
    public CallbackHandler e;

    /** Sets (or with null clears) the session this callback serves and the handler it posts on. */
    public void g(l_2 session, Handler handler) {
        synchronized (a) {
            d = new WeakReference(session);
            if (e != null) {
                e.removeCallbacksAndMessages(null);
            }
            e = (session == null || handler == null) ? null : new CallbackHandler(this, handler.getLooper(), 2);
        }
    }

    /** The waiting single tap: pauses while playing, plays otherwise, as the playback state allows. */
    public void a(l_2 session, CallbackHandler handler) {
        if (!b) {
            return;
        }
        b = false;
        handler.removeMessages(1);
        PlaybackState state = session.a.getController().getPlaybackState();
        long actions = state == null ? 0L : state.getActions();
        boolean playing = state != null && state.getState() == PlaybackState.STATE_PLAYING;
        boolean canPause = (actions & (PlaybackState.ACTION_PLAY_PAUSE | PlaybackState.ACTION_PAUSE)) != 0;
        boolean canPlay = (actions & (PlaybackState.ACTION_PLAY_PAUSE | PlaybackState.ACTION_PLAY)) != 0;
        if (playing && canPause) {
            onPause();
        } else if (!playing && canPlay) {
            onPlay();
        }
    }

    public boolean onMediaButtonEvent(Intent intent) {
        l_2 session;
        CallbackHandler handler;
        synchronized (a) {
            session = (l_2) d.get();
            handler = e;
        }
        if (session == null || handler == null) {
            return false;
        }
        KeyEvent keyEvent = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        if (keyEvent == null || keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        int keyCode = keyEvent.getKeyCode();
        if (keyCode != KeyEvent.KEYCODE_HEADSETHOOK && keyCode != KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
            a(session, handler);
            return false;
        }
        if (keyEvent.getRepeatCount() != 0) {
            a(session, handler);
        } else if (b) {
            handler.removeMessages(1);
            b = false;
            PlaybackState state = session.a.getController().getPlaybackState();
            long actions = state == null ? 0L : state.getActions();
            if ((actions & PlaybackState.ACTION_SKIP_TO_NEXT) != 0) {
                onSkipToNext();
            }
        } else {
            b = true;
            handler.sendMessageDelayed(handler.obtainMessage(1, session.d()), ViewConfiguration.getDoubleTapTimeout());
        }
        return true;
    }

    public void onPlay() {
    }

    public void onPause() {
    }

    public void onSkipToNext() {
    }

    private final class PlatformCallback extends MediaSession.Callback {
        @Override
        public boolean onMediaButtonEvent(Intent mediaButtonIntent) {
            return j_2.this.onMediaButtonEvent(mediaButtonIntent) || super.onMediaButtonEvent(mediaButtonIntent);
        }

        @Override
        public void onPlay() {
            j_2.this.onPlay();
        }

        @Override
        public void onPause() {
            j_2.this.onPause();
        }

        @Override
        public void onSkipToNext() {
            j_2.this.onSkipToNext();
        }
    }
}
