package tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * A result that arrives later (the listening side of a TaskSource): it is set once, with a value
 * or a failure (a second time is an IllegalStateException). Success listeners added before or
 * after hear of a value on their executor; complete listeners hear of the task once it has
 * finished, whatever the outcome (at once when added afterwards).
 */
public class PendingTask implements app.gms.tasks.PendingTask {
    private final Object lock = new Object();
    private final List<Object[]> successListeners = new ArrayList<>();
    private final List<CompleteListener> completeListeners = new ArrayList<>();
    private boolean complete;
    private Object result;
    private Exception exception;

    public void setResult(Object value) {
        List<Object[]> listeners;
        synchronized (lock) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            result = value;
            listeners = new ArrayList<>(successListeners);
            successListeners.clear();
        }
        for (Object[] entry : listeners) {
            deliver((Executor) entry[0], (SuccessListener) entry[1], value);
        }
        notifyComplete();
    }

    public void setException(Exception failure) {
        synchronized (lock) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            exception = failure;
            successListeners.clear();
        }
        notifyComplete();
    }

    /** Adds a listener told once the task completes, either way; at once when it already has. */
    public PendingTask addListener(CompleteListener listener) {
        synchronized (lock) {
            if (!complete) {
                completeListeners.add(listener);
                return this;
            }
        }
        listener.onComplete(this);
        return this;
    }

    /** The same as addListener(CompleteListener). */
    public PendingTask addCompleteListener(CompleteListener listener) {
        return addListener(listener);
    }

    private void notifyComplete() {
        List<CompleteListener> listeners;
        synchronized (lock) {
            listeners = new ArrayList<>(completeListeners);
            completeListeners.clear();
        }
        for (CompleteListener listener : listeners) {
            listener.onComplete(this);
        }
    }

    @Override
    public boolean isSuccessful() {
        synchronized (lock) {
            return complete && exception == null;
        }
    }

    @Override
    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    @Override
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

    public PendingTask addListener(Executor executor, SuccessListener listener) {
        Object value;
        synchronized (lock) {
            if (!complete) {
                successListeners.add(new Object[]{executor, listener});
                return this;
            }
            if (exception != null) {
                return this;
            }
            value = result;
        }
        deliver(executor, listener, value);
        return this;
    }

    private static void deliver(Executor executor, SuccessListener listener, Object value) {
        executor.execute(() -> listener.onSuccess(value));
    }
}
