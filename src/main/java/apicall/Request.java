package apicall;

/** A call whose outcome goes to a RequestListener together with the call itself. */
public abstract class Request {
    public RequestListener listener;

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
