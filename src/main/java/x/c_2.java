package x;

/**
 * The value a future holds once it failed: the exception it failed with.
 */
public final class c_2 {
    public final Throwable exception;

    public c_2(Throwable exception) {
        if (exception == null) {
            throw new NullPointerException();
        }
        this.exception = exception;
    }
}
