package O2;

import java.util.Random;

/** Shared values of the Cast client: b is its random source (request ids). */
public final class a_2 {
    public static final Random b = new Random();

    /** Whether two values are the same: both null, or equal. */
    public static boolean d(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    private a_2() {
    }
}
