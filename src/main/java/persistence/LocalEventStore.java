package persistence;

import java.util.ArrayList;
import java.util.Iterator;

import synchronization.SynchronizationException;
import synchronization.SynchronizationGuard;
import time.Clock;

/**
 * Events kept on the device until sent, each with the time it was stored. Work on the store runs
 * one section at a time; a section that fails gives a SynchronizationException. cleanUp drops
 * the events older than the maximum age.
 */
public final class LocalEventStore implements EventStore, SynchronizationGuard {

    private final Object lock = new Object();
    private final ArrayList<long[]> storedTimes = new ArrayList<>();
    private final Clock clock;
    private final long maxAgeMs;

    public LocalEventStore(Clock clock, long maxAgeMs) {
        this.clock = clock;
        this.maxAgeMs = maxAgeMs;
    }

    /** Records that an event was stored now. */
    public void record() {
        synchronized (lock) {
            storedTimes.add(new long[] {clock.getTime()});
        }
    }

    @Override
    public int cleanUp() {
        long oldest = clock.getTime() - maxAgeMs;
        int dropped = 0;
        synchronized (lock) {
            for (Iterator<long[]> it = storedTimes.iterator(); it.hasNext(); ) {
                if (it.next()[0] < oldest) {
                    it.remove();
                    dropped++;
                }
            }
        }
        return dropped;
    }

    @Override
    public Object runCriticalSection(CriticalSection section) {
        synchronized (lock) {
            try {
                return section.execute();
            } catch (RuntimeException e) {
                throw new SynchronizationException("Error in a critical section of the event store", e);
            }
        }
    }
}
