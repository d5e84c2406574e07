package V8;

import java.util.Objects;

/** Equality of two values that may be null. */
public final class E_2 {
    private E_2() {
    }

    public static boolean a(Object first, Object second) {
        return Objects.equals(first, second);
    }
}
