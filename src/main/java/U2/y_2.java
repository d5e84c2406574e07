package U2;

/**
 * Argument and state checks: g rejects null, i rejects a false state with the message given.
 */
public final class y_2 {
    private y_2() {
    }

    public static <T> T g(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }

    public static void i(String message, boolean expression) {
        if (!expression) {
            throw new IllegalStateException(message);
        }
    }
}
