package api;

/**
 * A running call to the back end; its listener is told the outcome with the task itself, so one
 * listener can serve several tasks.
 */
public abstract class ApiTask {
    public TaskListener listener;

    public final void deliverSuccess(Object result) {
        if (listener != null) {
            listener.onSuccess(this, result);
        }
    }

    public final void deliverError(app.api3.ApiError error) {
        if (listener != null) {
            listener.onError(this, error);
        }
    }
}
