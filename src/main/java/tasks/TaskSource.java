package tasks;

/**
 * The producing side of a pending task: the work that computes the answer sets its result or its
 * failure once, and the listeners of task hear of it.
 */
public class TaskSource {
    public final PendingTask task = new PendingTask();

    public void setResult(Object result) {
        task.setResult(result);
    }

    public void setException(Exception exception) {
        task.setException(exception);
    }
}
