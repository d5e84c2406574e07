package app.concurrent;

/** A named queue of tasks that its runner runs one at a time. */
public final class TaskQueue {
    private final TaskRunner taskRunner;
    public final String name;

    public TaskQueue(TaskRunner taskRunner, String name) {
        this.taskRunner = taskRunner;
        this.name = name;
    }

    public TaskRunner getTaskRunner$okhttp() {
        return taskRunner;
    }

    /** Runs the task after delayNanos (0 for as soon as possible). */
    public void schedule(Task task, long delayNanos) {
        task.initQueue(this);
        synchronized (taskRunner) {
            taskRunner.scheduleLocked(task, delayNanos);
        }
    }

    @Override
    public String toString() {
        return name;
    }
}
