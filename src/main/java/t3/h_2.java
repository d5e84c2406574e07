package t3;

/** Completes a Play services task: b with a result, a with a failure. */
public class h_2 extends tasks.TaskSource {
    public void b(Object result) {
        setResult(result);
    }

    public void a(Exception exception) {
        setException(exception);
    }
}
