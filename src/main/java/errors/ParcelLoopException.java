package errors;

/**
 * Thrown while reading a parcel when an instance refers back to one that is still being built.
 */
public class ParcelLoopException extends runtime.ParcelLoopException {
    public ParcelLoopException(String message) {
        super(message);
    }
}
