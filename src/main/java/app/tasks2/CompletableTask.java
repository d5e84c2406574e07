package app.tasks2;

import java.util.ArrayDeque;

/**
 * A task that completes once with a result or an exception. Listeners wait in listenerQueue
 * (added with listenerQueue.add) and are told, in order, when flushIfComplete() runs after
 * completion; completing runs flushIfComplete() itself.
 */
public final class CompletableTask implements app.gms.tasks.PendingTask, app.gms.tasks.TaskCompletion {
    public final Queue listenerQueue = new Queue();
    private final Object lock = new Object();
    private boolean complete;
    private Object result;
    private Exception exception;

    public void setResult(Object value) {
        synchronized (lock) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            result = value;
        }
        flushIfComplete();
    }

    public void setException(Exception error) {
        synchronized (lock) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            exception = error;
        }
        flushIfComplete();
    }

    public boolean isComplete() {
        synchronized (lock) {
            return complete;
        }
    }

    public boolean isSuccessful() {
        synchronized (lock) {
            return complete && exception == null;
        }
    }

    public Object getResult() {
        synchronized (lock) {
            if (!complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (exception != null) {
                throw new RuntimeException(exception);
            }
            return result;
        }
    }

    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    /** Tells the waiting listeners, once the task is complete. */
    public void flushIfComplete() {
        if (!isComplete()) {
            return;
        }
        StepContinuation listener;
        while ((listener = listenerQueue.poll()) != null) {
            listener.onComplete(this);
        }
    }

    /** The listeners waiting for the task. */
    public static final class Queue {
        private final ArrayDeque<StepContinuation> listeners = new ArrayDeque<>();

        public synchronized void add(StepContinuation listener) {
            listeners.add(listener);
        }

        synchronized StepContinuation poll() {
            return listeners.poll();
        }
    }
}
