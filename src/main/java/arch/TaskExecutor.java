package arch;

/**
 * Base of the executors that run work off or on the main thread.
 */
public abstract class TaskExecutor {
}
