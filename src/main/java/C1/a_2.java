package C1;

/**
 * Thrown while reading a parcel when an instance refers back to one that is still being built.
 */
public class a_2 extends runtime.ParcelLoopException {
    public a_2(String message) {
        super(message);
    }
}
