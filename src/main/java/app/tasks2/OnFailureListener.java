package app.tasks2;

/** Told the exception a failed task ended with; never called with null. */
public interface OnFailureListener {
    void onFailure(Exception exception);
}
