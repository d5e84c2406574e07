package app.tasks2;

import java.util.ArrayDeque;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

/**
 * The outcome of work that finishes later: a result, an exception or a cancellation, set once.
 * Listeners wait in listenerQueue and are handed the task when it has finished; one added after
 * that is handed it on the next flushIfComplete.
 */
public final class Task {

    /** Guards complete, canceled, exception and result. */
    public final Object lock = new Object();
    public final ListenerQueue listenerQueue = new ListenerQueue();
    public boolean complete;
    public boolean canceled;
    public Exception exception;
    public Object result;

    /** True once the task finished with a result, that is neither failed nor cancelled. */
    public boolean isComplete() {
        synchronized (lock) {
            return complete && !canceled && exception == null;
        }
    }

    /** Same as isComplete: finished with a result, neither failed nor cancelled. */
    public boolean isSuccessful() {
        return isComplete();
    }

    /** The result; throws CancellationException if cancelled, the wrapped failure if failed. */
    public Object getResult() {
        synchronized (lock) {
            if (!complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (canceled) {
                throw new CancellationException("Task is already canceled.");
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

    /** Sets the result unless the task has already finished; returns whether it was set. */
    public boolean trySetResult(Object value) {
        synchronized (lock) {
            if (complete) {
                return false;
            }
            complete = true;
            result = value;
        }
        listenerQueue.flush(this);
        return true;
    }

    public boolean trySetException(Exception e) {
        if (e == null) {
            throw new NullPointerException("Exception must not be null");
        }
        synchronized (lock) {
            if (complete) {
                return false;
            }
            complete = true;
            exception = e;
        }
        listenerQueue.flush(this);
        return true;
    }

    public boolean trySetCancelled() {
        synchronized (lock) {
            if (complete) {
                return false;
            }
            complete = true;
            canceled = true;
        }
        listenerQueue.flush(this);
        return true;
    }

    public Task addOnCanceledListener(Executor executor, OnCanceledListener listener) {
        listenerQueue.add(new ListenerForwarder(executor, listener));
        flushIfComplete();
        return this;
    }

    public Task addOnFailureListener(Executor executor, OnFailureListener listener) {
        listenerQueue.add(new ListenerForwarder(executor, listener));
        flushIfComplete();
        return this;
    }

    public Task addOnSuccessListener(Executor executor, OnSuccessListener listener) {
        listenerQueue.add(new ListenerForwarder(executor, listener));
        flushIfComplete();
        return this;
    }

    /** Hands the task to the waiting listeners if it has finished. */
    public void flushIfComplete() {
        synchronized (lock) {
            if (!complete) {
                return;
            }
        }
        listenerQueue.flush(this);
    }

    /** Listeners waiting for the task; each is handed it once. */
    public static final class ListenerQueue {
        private final Object queueLock = new Object();
        private ArrayDeque<OnCompleteListener> pending;
        private boolean flushing;

        public void add(OnCompleteListener listener) {
            synchronized (queueLock) {
                if (pending == null) {
                    pending = new ArrayDeque<>();
                }
                pending.add(listener);
            }
        }

        public void flush(Task task) {
            synchronized (queueLock) {
                // A flush already running takes the listeners added meanwhile as well.
                if (pending == null || flushing) {
                    return;
                }
                flushing = true;
            }
            while (true) {
                OnCompleteListener next;
                synchronized (queueLock) {
                    next = pending.poll();
                    if (next == null) {
                        flushing = false;
                        return;
                    }
                }
                next.onComplete(task);
            }
        }
    }
}
