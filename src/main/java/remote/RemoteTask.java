package remote;

/** A call run against a connected service client; it completes the task source it is given. */
public interface RemoteTask {
    void accept(Object client, Object completion);
}
