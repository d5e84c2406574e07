package V8;

import java.util.Objects;

/** Equality of two values that may be null. */
public final class Intrinsics {
    private Intrinsics() {
    }

    public static boolean areEqual(Object first, Object second) {
        return Objects.equals(first, second);
    }

    /** A parameter that must not be null. */
    public static void checkNotNullParameter(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    /** A value returned by a call that must not be null. */
    public static void checkNotNullExpressionValue(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    /** Read of a late-set property before it was set. */
    public static void throwUninitializedPropertyAccessException(String name) {
        throw new NullPointerException("lateinit property " + name + " has not been initialized");
    }
}
