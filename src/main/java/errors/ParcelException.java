package errors;

/**
 * Thrown while reading a parcel when an instance refers back to one that is still being built.
 */
public class ParcelException extends runtime.ParcelLoopException {

    public ParcelException(String message) {
        super(message);
    }
}
