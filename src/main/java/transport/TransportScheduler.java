package transport;

import android.content.Context;

import app.scheduling.SchedulerConfig;
import persistence.EventStore;

/**
 * Schedules the upload of stored events of a transport: made from the context, the event store
 * and the scheduling configuration (back-off per priority).
 */
public final class TransportScheduler {
    public final Context context;
    public final EventStore eventStore;
    public final SchedulerConfig config;

    public TransportScheduler(Context context, EventStore eventStore, SchedulerConfig config) {
        this.context = context;
        this.eventStore = eventStore;
        this.config = config;
    }
}
