/*
 * Collects disposables in a slot table guarded by this object's lock and disposes them together.
 * Calling add on a set that is already disposed disposes the item at once. Calling clear disposes
 * the current items but keeps the set open for more. Calling dispose also marks the set
 * permanently disposed. Both clear and dispose swap the table out while holding the lock, then
 * dispose the items after releasing it.
 */
package app.disposables;

import app.disposal.DisposableHelper;
import app.errors.ErrorReporter;
import app.util.ExceptionHelper;
import app.util.HashSlots;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.internal.observers.a_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds disposables and disposes all of them on {@link #clear()} or {@link #dispose()}.
 */
public final class DisposableSet implements Disposable {
    public HashSlots disposables;
    /**
     * Volatile so the unlocked checks in add, clear and dispose can skip the lock; each check is
     * repeated inside the lock before anything changes.
     */
    public volatile boolean disposed;

    public final void add(io.reactivex.disposables.Disposable disposable) {
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    HashSlots set = disposables;
                    if (set == null) {
                        set = new HashSlots();
                        // 16 slots with a 0.75 load factor
                        int capacity = 1 << 32 - Integer.numberOfLeadingZeros(15);
                        // numberOfLeadingZeros(15) is 28, so capacity is 1 << 4 = 16, mask is 15
                        // and maxSize is (int) 12.0 = 12.
                        set.mask = capacity - 1;
                        set.maxSize = (int) (0.75F * capacity);
                        set.values = new Object[capacity];
                        disposables = set;
                    }
                    set.add(disposable);
                    return;
                }
            }
        }
        // Reached whenever the set was already disposed, whether that was seen before taking the
        // lock or inside it, so the item is never dropped without being disposed.
        DisposableHelper.dispose(disposable);
    }

    @Override
    public final boolean isDisposed() {
        return disposed;
    }

    public final void clear() {
        if (disposed) {
            return;
        }

        HashSlots toDispose;
        synchronized (this) {
            if (disposed) {
                return;
            }
            toDispose = disposables;
            disposables = null;
        }

        disposeAll(toDispose);
    }

    @Override
    public final void dispose() {
        if (disposed) {
            return;
        }
        HashSlots set;
        synchronized (this) {
            if (disposed) {
                return;
            }
            disposed = true;

            set = disposables;
            disposables = null;
        }

        disposeAll(set);
    }


    /**
     * Walks the raw slot array and skips any slot that does not hold a Disposable. Every item is
     * disposed even if an earlier one throws. Each failure is reported and collected. A single
     * failure is rethrown through ExceptionHelper.wrap, and several are thrown together as one
     * CompositeException.
     */
    public static void disposeAll(HashSlots set) {
        if (set == null) {
            return;
        }
        List<Throwable> errors = null;
        Object[] array = set.values;
        for (Object o : array) {
            if (o instanceof io.reactivex.disposables.Disposable) {
                try {
                    ((io.reactivex.disposables.Disposable) o).dispose();
                } catch (Throwable ex) {
                    ErrorReporter.report(ex);
                    if (errors == null) {
                        errors = new ArrayList<>();
                    }
                    errors.add(ex);
                }
            }
        }
        if (errors != null) {
            if (errors.size() == 1) {
                throw ExceptionHelper.wrap(errors.get(0));
            }
            throw new CompositeException(errors);
        }
    }
}
