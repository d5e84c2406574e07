package guards;

/** Argument checks that fail with a NullPointerException carrying the given message. */
public final class Guards {
    private Guards() {
    }

    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
