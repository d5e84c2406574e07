package apiclient;

import android.os.Looper;

import java.util.Map;
import java.util.concurrent.locks.Lock;

/**
 * The connecting state of a Play services API client: started, it tries each API client of its
 * manager. Play services can't be reached here, so every attempt fails at once and the state
 * records the failure for the listeners.
 */
public class AvailabilityErrorTask {
    /** ConnectionResult.SERVICE_MISSING */
    public static final int SERVICE_MISSING = 1;

    public final ClientManager manager;
    public final Object clock;
    public final long timeout;
    public final Map listeners;
    public final long retryDelay;
    public final Lock lock;
    public final Looper looper;
    public boolean started;
    public gmsapi.ErrorEvent failure;

    public AvailabilityErrorTask(ClientManager manager, Object clock, long timeout, Map listeners, long retryDelay, Lock lock, Looper looper) {
        this.manager = manager;
        this.clock = clock;
        this.timeout = timeout;
        this.listeners = listeners;
        this.retryDelay = retryDelay;
        this.lock = lock;
        this.looper = looper;
    }

    public void start() {
        started = true;
        if (!manager.clients.isEmpty()) {
            failure = new gmsapi.ErrorEvent(SERVICE_MISSING);
        }
    }
}
