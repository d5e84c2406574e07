package R8;

import io.reactivex.exceptions.Exceptions;

/** Rethrows errors that must not be caught (virtual machine errors and the like). */
public final class FatalErrors {
    private FatalErrors() {
    }

    public static void throwIfFatal(Throwable error) {
        Exceptions.throwIfFatal(error);
    }
}
