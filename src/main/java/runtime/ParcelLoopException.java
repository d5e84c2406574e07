package runtime;

/**
 * Thrown while reading a parcel when an instance refers back to one that is still being built.
 */
public class ParcelLoopException extends RuntimeException {

    public ParcelLoopException(String message) {
        super(message);
    }
}
