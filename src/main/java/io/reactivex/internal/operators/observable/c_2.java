package io.reactivex.internal.operators.observable;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The step between a subject and the app's observer: with a Function each value is mapped before
 * it goes on, with a Predicate only the values it accepts go on. A step that throws ends the
 * subscription with that error.
 */
public final class c_2<T> extends AtomicReference<Disposable> implements Observer<T>, Disposable {
    public final Observer<Object> downstream;
    public final Object step;
    private boolean done;

    public c_2(Observer<?> downstream, Object step) {
        this.downstream = (Observer<Object>) downstream;
        this.step = step;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (DisposableHelper.setOnce(this, d)) {
            downstream.onSubscribe(this);
        }
    }

    @Override
    public void onNext(T t) {
        if (done) {
            return;
        }
        Object value;
        try {
            if (step instanceof Predicate) {
                if (!((Predicate<T>) step).test(t)) {
                    return;
                }
                value = t;
            } else {
                value = ((Function<T, Object>) step).apply(t);
            }
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            dispose();
            onError(e);
            return;
        }
        downstream.onNext(value);
    }

    @Override
    public void onError(Throwable t) {
        if (done) {
            return;
        }
        done = true;
        downstream.onError(t);
    }

    @Override
    public void onComplete() {
        if (done) {
            return;
        }
        done = true;
        downstream.onComplete();
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        return get() == DisposableHelper.DISPOSED;
    }
}
