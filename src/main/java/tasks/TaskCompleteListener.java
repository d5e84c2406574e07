package tasks;

/** Told once a task has finished, whatever its outcome. */
public interface TaskCompleteListener extends app.tasks2.OnCompleteListener {
}
