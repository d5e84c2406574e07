package concurrent;

import com.albelix.utils.DispatchRunnable;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.logging.Logger;

/**
 * Runs the tasks given to it one at a time, in order, on the threads of another executor: the
 * tasks wait in queue and one worker (a DispatchRunnable of kind 11) drains it. state and queue
 * are guarded by the queue's lock; runCount counts the times a worker claimed the queue.
 */
public final class SequentialExecutor implements Executor {
    public static final Logger logger = Logger.getLogger(SequentialExecutor.class.getName());

    public final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    public WorkerState state = WorkerState.IDLE;
    public long runCount;
    private final Executor executor;
    private final DispatchRunnable worker = new DispatchRunnable(this);

    public SequentialExecutor(Executor executor) {
        if (executor == null) {
            throw new NullPointerException("executor");
        }
        this.executor = executor;
    }

    /** Queues the task and hands the worker to the executor unless it is already handed or running. */
    @Override
    public void execute(Runnable task) {
        if (task == null) {
            throw new NullPointerException("task");
        }
        synchronized (queue) {
            queue.add(task);
            if (state != WorkerState.IDLE) {
                return;
            }
            state = WorkerState.QUEUED;
        }
        try {
            executor.execute(worker);
        } catch (RuntimeException | Error e) {
            // The executor refused the worker: the task is taken back and the state reset.
            synchronized (queue) {
                queue.remove(task);
                state = WorkerState.IDLE;
            }
            throw e;
        }
    }

    @Override
    public String toString() {
        return "SequentialExecutor@" + Integer.toHexString(System.identityHashCode(this)) + "{" + executor + "}";
    }
}
