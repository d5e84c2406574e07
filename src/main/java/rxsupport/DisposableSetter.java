package rxsupport;

import io.reactivex.disposables.Disposable;

/** Ties a resource to an emitter, so it is disposed when the subscription ends. */
public final class DisposableSetter {
    private DisposableSetter() {
    }

    public static void set(io.reactivex.internal.operators.observable.a_2 emitter, Disposable disposable) {
        emitter.setDisposable(disposable);
    }
}
