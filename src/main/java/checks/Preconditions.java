package checks;

/** Argument checks of the GraphQL builders ({@link Checks}): a required value that is null throws. */
public final class Preconditions {
    private Preconditions() {
    }

    public static <T> T checkNotNull(T value, String message) {
        return Checks.checkNotNull(value, message);
    }
}
