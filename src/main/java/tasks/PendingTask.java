package tasks;

import app.tasks2.OnSuccessListener;
import app.tasks2.Task;

import java.util.concurrent.Executor;

/**
 * A result that arrives later (the listening side of a TaskSource): it is set once, with a value
 * or a failure, and success listeners added before or after hear of a value on their executor.
 * Hands on to the app's Task.
 */
public class PendingTask implements app.gms.tasks.PendingTask {
    private final Task result = new Task();

    public void setResult(Object value) {
        if (!result.trySetResult(value)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    public void setException(Exception exception) {
        if (!result.trySetException(exception)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    public boolean isComplete() {
        return result.isComplete();
    }

    @Override
    public boolean isSuccessful() {
        synchronized (result.lock) {
            return result.complete && !result.canceled && result.exception == null;
        }
    }

    @Override
    public Exception getException() {
        return result.getException();
    }

    @Override
    public Object getResult() {
        return result.getResult();
    }

    /** Hears of the task once it has finished, whatever its outcome, on the main thread. */
    public PendingTask addCompleteListener(CompleteListener listener) {
        result.listenerQueue.add(task -> MainExecutors.main.execute(() -> listener.onComplete(this)));
        result.flushIfComplete();
        return this;
    }

    public PendingTask addListener(Executor executor, SuccessListener listener) {
        result.addOnSuccessListener(executor, (OnSuccessListener) listener::onSuccess);
        return this;
    }
}
