package V8;

import java.util.Objects;

/** Equality of two values that may be null. */
public final class E_2 {
    private E_2() {
    }

    public static boolean a(Object first, Object second) {
        return Objects.equals(first, second);
    }

    /** A parameter that must not be null. */
    public static void g(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    /** A value returned by a call that must not be null. */
    public static void f(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    public static void c(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    /** Read of a late-set property before it was set. */
    public static void v(String name) {
        throw new NullPointerException("lateinit property " + name + " has not been initialized");
    }
}
