package app.tasks2;

/** The executors of task continuations: a runs them on the main thread. */
public final class i_2 {
    public static final Z2.MainThreadTaskExecutor a = new Z2.MainThreadTaskExecutor();

    private i_2() {
    }
}
