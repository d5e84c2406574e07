/*
 * Keeps the cancel action in the atomic reference itself. dispose swaps it for null, so even
 * concurrent calls run the action at most once, and null marks the disposed state.
 */
package w7;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Cancellable;

import java.util.concurrent.atomic.AtomicReference;

/** A disposable that runs its cancel action once, when it is disposed (RxJava's CancellableDisposable). */
public final class CancellableDisposable extends AtomicReference<Cancellable> implements Disposable {
    /**
     * A null cancellable makes the disposable count as disposed from the start.
     */
    public CancellableDisposable(Cancellable cancellable) {
        super(cancellable);
    }

    @Override
    public void dispose() {
        Cancellable cancellable = getAndSet(null);
        if (cancellable != null) {
            try {
                cancellable.cancel();
            } catch (Exception e) {
                // Any exception from cancel leaves dispose wrapped in a RuntimeException. The
                // reference is already null by then, so the disposable still counts as disposed.
                throw new RuntimeException(e);
            }
        }
    }

    @Override
    public boolean isDisposed() {
        return get() == null;
    }
}
