package app.tasks2;

/**
 * The producing side of a pending result (a task completion source): a remote call sets its result
 * or failure once, and the listeners of task hear of it.
 */
public class RpcCallback {

    public final PendingTask task = new PendingTask();

    /** Sets the result; a result that was already set is an error. */
    public void setResult(Object result) {
        if (!task.task.trySetResult(result)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    /** Sets the failure; a result that was already set is an error. */
    public void setException(Exception exception) {
        if (!task.task.trySetException(exception)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    /** Sets the result unless one was set; returns whether it was. */
    public boolean complete(Object result) {
        return task.task.trySetResult(result);
    }

    /** Sets the failure unless a result was set; returns whether it was. */
    public boolean tryFail(Exception exception) {
        return task.task.trySetException(exception);
    }
}
