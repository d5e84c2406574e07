package io.reactivex.internal.operators.observable;

import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;

/**
 * The emitter an observable made from a subscribe step pushes its values through: a(value) hands
 * a value on, setDisposable ties the resource to cancel on dispose. Hands on to the rx library's
 * emitter.
 */
public final class a_2 {
    public final ObservableEmitter<Object> emitter;

    public a_2(ObservableEmitter<Object> emitter) {
        this.emitter = emitter;
    }

    /** onNext. */
    public void a(Object value) {
        emitter.onNext(value);
    }

    public void setDisposable(Disposable disposable) {
        emitter.setDisposable(disposable);
    }

    public boolean isDisposed() {
        return emitter.isDisposed();
    }
}
