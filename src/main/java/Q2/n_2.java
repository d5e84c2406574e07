package Q2;

/** A failed request of the Play services messenger IPC client. */
public final class n_2 extends Exception {
    public n_2(String message, Throwable cause) {
        super(message, cause);
    }
}
