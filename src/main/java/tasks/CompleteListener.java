package tasks;

/** Told once a pending task has finished, whatever its outcome. */
public interface CompleteListener {
    void onComplete(PendingTask task);
}
