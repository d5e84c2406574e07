package app.tasks2;

/** The executors of task continuations: mainThread runs them on the main thread. */
public final class TaskExecutors {
    public static final Z2.MainThreadTaskExecutor mainThread = new Z2.MainThreadTaskExecutor();

    private TaskExecutors() {
    }
}
