package synchronization;

/** Runs work on the event store while no other work runs on it. */
public interface SynchronizationGuard {

    /** Work run under the guard. */
    interface CriticalSection {
        Object execute();
    }

    Object runCriticalSection(CriticalSection section);
}
