package app.rx.errors;

import io.reactivex.exceptions.Exceptions;

/** Lets errors no stream may swallow (virtual machine errors, thread death, linkage errors) through. */
public final class FatalErrors {

    private FatalErrors() {
    }

    public static void rethrowIfFatal(Throwable error) {
        Exceptions.throwIfFatal(error);
    }
}
