/*
 * A Disposable that keeps its action in the atomic reference itself; null there means disposed.
 */
package rxdispose;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.atomic.AtomicReference;

/** Runs its action once, on the first dispose. */
public final class RunnableDisposable extends AtomicReference<Runnable> implements Disposable {
    public RunnableDisposable(Runnable action) {
        super(action);
    }

    @Override
    public void dispose() {
        // Atomic swap: of racing dispose calls only one gets the action, so it runs once.
        Runnable action = getAndSet(null);
        if (action != null) {
            action.run();
        }
    }

    @Override
    public boolean isDisposed() {
        return get() == null;
    }
}
