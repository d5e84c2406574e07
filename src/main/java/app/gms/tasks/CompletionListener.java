package app.gms.tasks;

/** Told once a task has completed, successfully or not. */
public interface CompletionListener {
    void onComplete(PendingTask task);
}
