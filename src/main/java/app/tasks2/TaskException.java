package app.tasks2;

/** A task's failure that is not an IOException, carried as the cause. */
public class TaskException extends RuntimeException {
    public TaskException(Exception cause) {
        super(cause);
    }
}
