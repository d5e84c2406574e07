package app.scheduling;

import transport.TransportContext;

/** Schedules another attempt at sending a transport's events. */
public interface RetryScheduler {
    void schedule(TransportContext context, int attempt, boolean force);
}
