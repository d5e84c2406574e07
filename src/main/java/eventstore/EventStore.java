package eventstore;

import app.api.module.AppHelper;

import com.albelix.utils.MultiHelper;

import inject.Provider;

/**
 * The store of events waiting to be sent: the wall clock and the monotonic clock it stamps events
 * with, its limits, the database it keeps them in and the provider of its package name.
 */
public final class EventStore {
    public final AppHelper wallClock;
    public final MultiHelper monotonicClock;
    public final EventStoreConfig config;
    public final SchemaManager schemaManager;
    public final Provider packageName;

    public EventStore(AppHelper wallClock, MultiHelper monotonicClock, EventStoreConfig config, SchemaManager schemaManager, Provider packageName) {
        this.wallClock = wallClock;
        this.monotonicClock = monotonicClock;
        this.config = config;
        this.schemaManager = schemaManager;
        this.packageName = packageName;
    }
}
