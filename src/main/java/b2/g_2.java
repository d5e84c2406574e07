package b2;

/** Argument checks: c fails with the message when the value is null. */
public final class g_2 {
    private g_2() {
    }

    public static <T> T c(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
