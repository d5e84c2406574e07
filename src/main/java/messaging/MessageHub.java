package messaging;

import android.os.Handler;
import android.os.Looper;

import scheduling.RetryTimer;

/**
 * The live message connection's hub: connection keeps the heartbeat that notices a silent line,
 * retryTimer the pending reconnect, and handler posts messages on to the main thread.
 */
public class MessageHub {
    public final Connection connection = new Connection();
    public final RetryTimer retryTimer = new RetryTimer();
    public final Handler handler = new Handler(Looper.getMainLooper());

    /** The connection's state: its heartbeat. */
    public static final class Connection {
        public final Heartbeat heartbeat = new Heartbeat();
    }

    /** When the line last showed it is alive; reset on each message. */
    public static final class Heartbeat {
        public long lastBeatMillis;

        public void reset() {
            lastBeatMillis = System.currentTimeMillis();
        }
    }
}
