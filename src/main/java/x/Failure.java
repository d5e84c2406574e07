package x;

/**
 * The value a future holds once it failed: the exception it failed with.
 */
public final class Failure {
    public final Throwable exception;

    public Failure(Throwable exception) {
        if (exception == null) {
            throw new NullPointerException();
        }
        this.exception = exception;
    }
}
