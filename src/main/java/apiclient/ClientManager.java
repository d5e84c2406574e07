package apiclient;

import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The connection manager of a Play services API client: its API clients by API, the connection
 * state task, and what a new connecting task is made from (clock, timeout, listeners, retry delay,
 * looper). lock guards it; condition wakes the threads waiting for a connection.
 */
public class ClientManager {
    public final Lock lock = new ReentrantLock();
    public final Condition condition = lock.newCondition();
    public final Map clients = new HashMap();
    public final ApiClient apiClient = new ApiClient();
    public final Object clock;
    public final long timeout;
    public final Map listeners;
    public final long retryDelay;
    public final Looper looper;
    public AvailabilityErrorTask task;

    public ClientManager(Object clock, long timeout, Map listeners, long retryDelay, Looper looper) {
        this.clock = clock;
        this.timeout = timeout;
        this.listeners = listeners;
        this.retryDelay = retryDelay;
        this.looper = looper;
    }

    /** The client's account side: the scopes it was granted. */
    public static class ApiClient {
        public Set scopes;
    }
}
