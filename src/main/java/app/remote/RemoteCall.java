package app.remote;

/** A call made on a connected service client; the outcome goes to the completion it is given. */
public interface RemoteCall {
    void accept(Object client, Object completion);
}
