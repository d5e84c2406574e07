package R8;

import io.reactivex.exceptions.Exceptions;

/** Rethrows errors that must not be caught (virtual machine errors and the like). */
public final class b_2 {
    private b_2() {
    }

    public static void r(Throwable error) {
        Exceptions.throwIfFatal(error);
    }
}
