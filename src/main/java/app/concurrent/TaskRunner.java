package app.concurrent;

import java.util.ArrayList;
import java.util.logging.Logger;

/**
 * Runs tasks from its queues on a worker's thread, in the order they fall due. The worker (a
 * billing TaskRunnable of kind 15) takes due tasks with awaitTaskToRun and hands each back with
 * afterRun, which schedules its next run when it asked for one. All state is guarded by this
 * runner's lock; runCallCount counts the worker loops started.
 */
public final class TaskRunner {
    /** Where the runner's time comes from. */
    public interface Backend {
        long nanoTime();
    }

    /** The backend of a running app: the system clock. */
    public static final class RealBackend implements Backend {
        @Override
        public long nanoTime() {
            return System.nanoTime();
        }
    }

    private static final Logger logger = Logger.getLogger(TaskRunner.class.getName());

    public int runCallCount;
    private final Backend backend;
    private final ArrayList<Task> scheduled = new ArrayList<>();
    private int nextQueueName = 10000;

    public TaskRunner(Backend backend) {
        this.backend = backend;
    }

    public Backend getBackend() {
        return backend;
    }

    public Logger getLogger$okhttp() {
        return logger;
    }

    public synchronized TaskQueue newQueue() {
        return new TaskQueue(this, "Q" + nextQueueName++);
    }

    void scheduleLocked(Task task, long delayNanos) {
        task.nextExecuteNanoTime = backend.nanoTime() + Math.max(0L, delayNanos);
        scheduled.remove(task);
        int index = 0;
        while (index < scheduled.size() && scheduled.get(index).nextExecuteNanoTime <= task.nextExecuteNanoTime) {
            index++;
        }
        scheduled.add(index, task);
    }

    /** The first task that is due, taken off the schedule, or null when none is due yet. */
    public synchronized Task awaitTaskToRun() {
        if (scheduled.isEmpty()) {
            return null;
        }
        Task first = scheduled.get(0);
        if (first.nextExecuteNanoTime > backend.nanoTime()) {
            return null;
        }
        scheduled.remove(0);
        return first;
    }

    /**
     * Called under the runner's lock after a run: a task that ended normally and asked for
     * another run (delay of 0 or more) is scheduled again.
     */
    public static void afterRun(TaskRunner runner, Task task, long delayNanos, boolean completedNormally) {
        if (completedNormally && delayNanos != -1L && task.getQueue$okhttp() != null) {
            runner.scheduleLocked(task, delayNanos);
        }
    }
}
