package app.tasks2;

import java.util.concurrent.Executor;

/** The side of a pending result that listeners subscribe to; the result lands in its Task. */
public class PendingTask {

    public final Task task = new Task();

    public PendingTask addSuccessListener(Executor executor, OnSuccessListener listener) {
        task.addOnSuccessListener(executor, listener);
        return this;
    }

    public PendingTask addFailureListener(Executor executor, OnFailureListener listener) {
        task.addOnFailureListener(executor, listener);
        return this;
    }
}
