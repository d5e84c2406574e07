package app.tasks2;

/** Told when the task it listens to was cancelled. */
public interface OnCanceledListener {
    void onCancel();
}
