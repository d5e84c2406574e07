package app.util;

/** Null checks for the values a request is built from. */
public final class Preconditions {

    private Preconditions() {
    }

    /** Returns value, or throws NullPointerException with message when it is null. */
    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
