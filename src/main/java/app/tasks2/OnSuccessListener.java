package app.tasks2;

/** Told the result of a task that ended with one. */
public interface OnSuccessListener {
    void onSuccess(Object result);
}
