package validation;

/** State and argument checks that fail with an IllegalArgumentException / IllegalStateException. */
public final class Validation {
    private Validation() {
    }

    public static void isTrue(String message, boolean value) {
        if (!value) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void checkState(boolean value) {
        if (!value) {
            throw new IllegalStateException("Unexpected state");
        }
    }
}
