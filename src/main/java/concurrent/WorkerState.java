package concurrent;

/** The state of a SequentialExecutor's worker: idle, handed to the executor, or running tasks. */
public enum WorkerState {
    IDLE,
    QUEUED,
    RUNNING
}
