/*
 * Static helper that disposes a reactive disposable; passing null throws NullPointerException.
 */
package app.disposal;

/** Disposing helpers. */
public final class DisposableHelper {

    private DisposableHelper() {
    }

    /** Disposes the disposable. */
    public static void dispose(io.reactivex.disposables.Disposable disposable) {
        disposable.dispose();
    }
}
