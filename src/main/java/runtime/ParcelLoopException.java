package runtime;

/**
 * Thrown while reading a parcel when an instance refers back to one that is still being built.
 */
public class ParcelLoopException extends RuntimeException {

    public ParcelLoopException(String message) {
        super(message);
    }

    /** Wraps a failure (such as a failed remote call) as this unchecked exception. */
    public ParcelLoopException(Throwable cause) {
        super(cause);
    }
}
