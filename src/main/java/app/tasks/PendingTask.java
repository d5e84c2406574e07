package app.tasks;

/** A task that has completed: whether it succeeded, its result or its failure. */
public interface PendingTask extends app.gms.tasks.PendingTask {
}
