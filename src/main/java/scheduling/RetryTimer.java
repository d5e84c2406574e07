/*
 * Keeps at most one delayed retry on the main-thread handler, with pending and running guarded by
 * the timer's lock.
 */
package scheduling;

import android.os.Handler;
import android.os.Looper;

/** Runs a retry after a delay; running says whether one is waiting, cancel drops it. */
public class RetryTimer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable pending;
    public boolean running;

    public synchronized void schedule(Runnable retry, long delayMillis) {
        // Drops any earlier retry so only one stays queued.
        cancel();
        pending = () -> {
            // Cleared before retry runs, so retry may schedule another.
            synchronized (RetryTimer.this) {
                running = false;
                pending = null;
            }
            retry.run();
        };
        running = true;
        handler.postDelayed(pending, delayMillis);
    }

    public synchronized void cancel() {
        if (pending != null) {
            handler.removeCallbacks(pending);
            pending = null;
        }
        running = false;
    }
}
