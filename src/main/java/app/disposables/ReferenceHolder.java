package app.disposables;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A disposable holding one value: disposing clears it once, and a Runnable value is then run.
 * Disposed means the value is null.
 */
public abstract class ReferenceHolder extends AtomicReference<Object> implements Disposable {

    public ReferenceHolder(Object value) {
        super(value);
    }

    @Override
    public void dispose() {
        Object value = get();
        if (value != null) {
            value = getAndSet(null);
            if (value instanceof Runnable) {
                ((Runnable) value).run();
            }
        }
    }

    @Override
    public boolean isDisposed() {
        return get() == null;
    }
}
