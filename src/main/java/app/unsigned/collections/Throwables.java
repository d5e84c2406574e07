package app.unsigned.collections;

/**
 * Helpers for throwables.
 */
public final class Throwables {
    private Throwables() {
    }

    /**
     * Records suppressed on thrown, unless they are the same throwable.
     */
    public static void addSuppressed(Throwable thrown, Throwable suppressed) {
        if (thrown != suppressed) {
            thrown.addSuppressed(suppressed);
        }
    }
}
