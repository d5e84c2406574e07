/*
 * Both checks throw IllegalArgumentException. requireNonNegative returns value unchanged, so it
 * can wrap an expression: 0 passes and -1 throws.
 */
package checks;

/** Argument checks that throw IllegalArgumentException. */
public final class ArgumentChecks {
    private ArgumentChecks() {
    }

    public static void requireArgument(String message, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    public static int requireNonNegative(int value) {
        if (value < 0) {
            throw new IllegalArgumentException();
        }
        return value;
    }
}
