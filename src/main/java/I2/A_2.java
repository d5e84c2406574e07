package I2;

/**
 * The client of a Cast device's controller: F its logger, E its connection state (1 connected),
 * q the lock around the pending launch or join, n that pending task; j() says whether it is
 * connected and h(code) fails the pending task with a status code.
 */
public class A_2 {
    public static final O2.TagLogger F = new O2.TagLogger("CastClient");
    public int E;
    public final Object q = new Object();
    public t3.TaskCompletionSource n;

    public boolean j() {
        return E == 1;
    }

    /** Fails the pending task with the status code and clears it. */
    public void h(int statusCode) {
        synchronized (q) {
            if (n != null) {
                n.fail(new IllegalStateException("Cast request failed with status " + statusCode));
            }
            n = null;
        }
    }
}
