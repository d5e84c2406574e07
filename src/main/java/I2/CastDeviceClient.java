package I2;

/**
 * The client of a Cast device's controller: its logger, its connection state (1 connected), the
 * lock around the pending launch or join, that pending task; isConnected() says whether it is
 * connected and failPendingTask(code) fails the pending task with a status code.
 */
public class CastDeviceClient {
    public static final O2.TagLogger LOGGER = new O2.TagLogger("CastClient");
    public int connectionState;
    public final Object pendingTaskLock = new Object();
    public t3.TaskCompletionSource pendingTask;

    public boolean isConnected() {
        return connectionState == 1;
    }

    /** Fails the pending task with the status code and clears it. */
    public void failPendingTask(int statusCode) {
        synchronized (pendingTaskLock) {
            if (pendingTask != null) {
                pendingTask.fail(new IllegalStateException("Cast request failed with status " + statusCode));
            }
            pendingTask = null;
        }
    }
}
