package app.concurrent;

/**
 * A named unit of work a TaskRunner runs. runOnce does one run and returns the delay in
 * nanoseconds until the next run, or -1 when the task is done.
 */
public abstract class Task {
    private final String name;
    private TaskQueue queue;
    /** When the task is due next, in System.nanoTime() terms. */
    long nextExecuteNanoTime;

    protected Task(String name) {
        this.name = name;
    }

    public final String getName() {
        return name;
    }

    public final TaskQueue getQueue$okhttp() {
        return queue;
    }

    final void initQueue(TaskQueue queue) {
        this.queue = queue;
    }

    public abstract long runOnce();

    @Override
    public String toString() {
        return name;
    }
}
