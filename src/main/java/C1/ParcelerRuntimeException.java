package C1;

/**
 * Thrown while reading a parcel when an instance refers back to one that is still being built.
 */
public class ParcelerRuntimeException extends runtime.ParcelLoopException {
    /** A remote call that failed, rethrown unchecked. */
    public ParcelerRuntimeException(android.os.RemoteException cause) {
        super(String.valueOf(cause));
        initCause(cause);
    }

    public ParcelerRuntimeException(String message) {
        super(message);
    }
}
