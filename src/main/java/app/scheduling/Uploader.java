package app.scheduling;

import app.inject.InstanceProvider;
import app.monitoring.UploadMonitor;

/**
 * Sends the stored events through the backend: it takes its context, backend, event store and
 * scheduler from providers, and times uploads with the two clocks.
 */
public final class Uploader {
    public final InstanceProvider contextProvider;
    public final InstanceProvider backendProvider;
    public final InstanceProvider storeProvider;
    public final InstanceProvider schedulerProvider;
    public final Clock wallClock;
    public final Clock uptimeClock;
    public final UploadMonitor monitor;

    public Uploader(InstanceProvider contextProvider, InstanceProvider backendProvider, InstanceProvider storeProvider,
            InstanceProvider schedulerProvider, Clock wallClock, Clock uptimeClock, UploadMonitor monitor) {
        this.contextProvider = contextProvider;
        this.backendProvider = backendProvider;
        this.storeProvider = storeProvider;
        this.schedulerProvider = schedulerProvider;
        this.wallClock = wallClock;
        this.uptimeClock = uptimeClock;
        this.monitor = monitor;
    }
}
