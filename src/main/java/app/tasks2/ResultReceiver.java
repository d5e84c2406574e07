package app.tasks2;

/** Told of a task once it has finished, whatever the outcome. */
public interface ResultReceiver {
    void onResult(Task task);
}
