package app.tasks2;

/** The executors of task continuations: a runs them on the main thread. */
public final class i_2 {
    public static final Z2.a_2 a = new Z2.a_2();

    private i_2() {
    }
}
