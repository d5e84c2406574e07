package messaging;

/** Work run on a background thread whose result goes to the caller's callback. */
public interface BackgroundTask {
    Object execute() throws Exception;
}
