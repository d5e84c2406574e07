package tasks;

/** Told the value of a pending task that ended with one. */
public interface SuccessListener {
    void onSuccess(Object result);
}
