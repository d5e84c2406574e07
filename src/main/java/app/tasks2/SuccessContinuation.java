package app.tasks2;

/** Work run after a task succeeds; it receives the result and returns the next task. */
public interface SuccessContinuation {
    Task then(Object result) throws Exception;
}
