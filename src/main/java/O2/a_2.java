package O2;

import java.util.Random;

/** Shared values of the Cast client: b is its random source (request ids). */
public final class a_2 {
    public static final Random b = new Random();

    private a_2() {
    }
}
