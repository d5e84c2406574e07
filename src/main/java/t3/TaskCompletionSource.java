package t3;

/** Completes a Play services task: complete with a result, fail with a failure. */
public class TaskCompletionSource extends tasks.TaskSource {
    public void complete(Object result) {
        setResult(result);
    }

    public void fail(Exception exception) {
        setException(exception);
    }
}
