package C1;

/**
 * Thrown while reading a parcel when an instance refers back to one that is still being built.
 */
public class a_2 extends runtime.ParcelLoopException {
    /** A remote call that failed, rethrown unchecked. */
    public a_2(android.os.RemoteException cause) {
        super(String.valueOf(cause));
        initCause(cause);
    }

    public a_2(String message) {
        super(message);
    }
}
