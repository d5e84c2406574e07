package app.util;

/** Turns a caught error into one that can be thrown unchecked; hands on to the reactive library's helper. */
public final class ExceptionHelper {

    private ExceptionHelper() {
    }

    /** An Error is thrown as it is; a RuntimeException is returned; anything else comes back wrapped. */
    public static RuntimeException wrap(Throwable error) {
        return io.reactivex.internal.util.ExceptionHelper.wrapOrThrow(error);
    }
}
