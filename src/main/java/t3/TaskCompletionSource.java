package t3;

/** Completes a Play services task: b with a result, a with a failure. */
public class TaskCompletionSource extends tasks.TaskSource {
    public void complete(Object result) {
        setResult(result);
    }

    public void fail(Exception exception) {
        setException(exception);
    }
}
