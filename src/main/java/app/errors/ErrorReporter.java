package app.errors;

import io.reactivex.exceptions.Exceptions;

/** Reports an error caught while disposing: fatal ones (VM errors, linkage errors) are thrown at once. */
public final class ErrorReporter {

    private ErrorReporter() {
    }

    public static void report(Throwable error) {
        Exceptions.throwIfFatal(error);
    }
}
