package tasks;

/**
 * Told once a task has completed. The app's listeners each take one of the two task forms, so
 * both calls have an empty default and each implementer overrides the one it listens with.
 */
public interface TaskListener {
    default void onTaskComplete(TaskResult taskResult) {
    }

    default void onComplete(PendingTask pendingTask) {
    }
}
