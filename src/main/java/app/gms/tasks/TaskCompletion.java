package app.gms.tasks;

/** The producer side of a task: completes it once with a result. */
public interface TaskCompletion {
    void setResult(Object result);
}
