package app.mediarouter;

import android.os.Handler;
import android.os.Looper;

/**
 * Controls the connection of one media route: callback reaches its manager, options are what it
 * connects with, and a failed connection is retried later (scheduled, retryCount).
 */
public final class RouteController {
    public MultiCallback callback;
    public RouteOptions options;
    public boolean connecting;
    public boolean scheduled;
    public int retryCount;
    private final Handler handler;

    public RouteController(MultiCallback callback, RouteOptions options) {
        this.callback = callback;
        this.options = options;
        this.handler = new app.actions.CallbackHandler(this, Looper.getMainLooper(), 6);
    }

    private static final long RETRY_DELAY_MS = 1000L;

    /** Schedules the next connection attempt (message 1), counting the attempts. */
    public void scheduleRetry(int retryCount) {
        if (scheduled) {
            return;
        }
        scheduled = true;
        this.retryCount = retryCount + 1;
        handler.sendEmptyMessageDelayed(1, RETRY_DELAY_MS);
    }
}
