package app.coroutines;

/** Runs a dispatched coroutine task on the calling thread. */
public final class CoroutineTasks {
    private CoroutineTasks() {
    }

    public static void execute(kotlinx.coroutines.q_2 task) {
        task.run();
    }
}
