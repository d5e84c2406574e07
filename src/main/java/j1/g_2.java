package j1;

/**
 * A log entry of the billing client: which failure (reason) of which call (operation) ended with
 * which result.
 */
public final class g_2 {
    public final int reason;
    public final int operation;
    public final b_2 result;

    private g_2(int reason, int operation, b_2 result) {
        this.reason = reason;
        this.operation = operation;
        this.result = result;
    }

    public static g_2 a(int reason, int operation, b_2 result) {
        return new g_2(reason, operation, result);
    }
}
