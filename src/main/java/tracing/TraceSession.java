package tracing;

import android.os.SystemClock;

/** The app's start trace: start() marks the moment the first frame is drawn. */
public final class TraceSession {

    private static volatile long startedAt = -1L;

    private TraceSession() {
    }

    /** Records the first call's time; later calls keep it. */
    public static synchronized void start() {
        if (startedAt < 0L) {
            startedAt = SystemClock.elapsedRealtime();
        }
    }

    public static long startedAt() {
        return startedAt;
    }
}
