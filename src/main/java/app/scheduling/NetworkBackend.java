package app.scheduling;

import android.content.Context;

import persistence.EventStore;
import synchronization.SynchronizationGuard;
import transport.TransportContext;

/**
 * Sends a transport's stored events over the network. It holds the store and its guard and the
 * scheduler of later attempts; the sending itself belongs to the backend in use.
 */
public abstract class NetworkBackend {
    public final Context context;
    public final EventStore eventStore;
    public final SynchronizationGuard guard;
    public final RetryScheduler scheduler;

    protected NetworkBackend(Context context, EventStore eventStore, SynchronizationGuard guard, RetryScheduler scheduler) {
        this.context = context;
        this.eventStore = eventStore;
        this.guard = guard;
        this.scheduler = scheduler;
    }

    public abstract void send(TransportContext context, int attempt);
}
