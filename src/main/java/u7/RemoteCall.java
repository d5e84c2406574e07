package u7;

/**
 * A call to a Play services client: accept is handed the connected client and the task source to
 * complete with the call's result.
 */
public interface RemoteCall {
    void accept(Object client, Object taskSource);
}
