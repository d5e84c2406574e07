package app.scheduling;

import synchronization.SynchronizationGuard;
import transport.TransportContext;

/** Run under the store's guard: schedules the same attempt again for when a network is back. */
public final class RetryRunnable implements SynchronizationGuard.CriticalSection {
    public final NetworkBackend backend;
    public final TransportContext context;
    public final int attempt;

    public RetryRunnable(NetworkBackend backend, TransportContext context, int attempt) {
        this.backend = backend;
        this.context = context;
        this.attempt = attempt;
    }

    @Override
    public Object execute() {
        backend.scheduler.schedule(context, attempt, false);
        return null;
    }
}
