package app.tasks2;

/** The executors of task continuations: mainThread runs them on the main thread. */
public final class TaskExecutors {
    public static final Z2.a_2 mainThread = new Z2.a_2();

    private TaskExecutors() {
    }
}
