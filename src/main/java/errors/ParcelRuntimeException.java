package errors;

/**
 * Thrown while reading a parcel when an instance refers back to one that is still being built.
 */
public class ParcelRuntimeException extends runtime.ParcelLoopException {
    public ParcelRuntimeException(String message) {
        super(message);
    }
}
