package O2;

import java.util.Random;

/** Shared values of the Cast client: random is its random source (request ids). */
public final class CastValues {
    public static final Random random = new Random();

    /** Whether two values are the same: both null, or equal. */
    public static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    private CastValues() {
    }
}
