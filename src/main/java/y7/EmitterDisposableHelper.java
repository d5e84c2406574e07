package y7;

import io.reactivex.disposables.Disposable;

/**
 * Sets the disposable an emitter keeps, disposing the one it kept before (RxJava's
 * DisposableHelper.set applied to an emitter).
 */
public final class EmitterDisposableHelper {
    private EmitterDisposableHelper() {
    }

    public static void set(io.reactivex.internal.operators.observable.a_2 emitter, Disposable disposable) {
        emitter.setDisposable(disposable);
    }
}
