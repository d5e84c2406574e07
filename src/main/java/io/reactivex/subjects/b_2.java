package io.reactivex.subjects;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * A subject that keeps its latest value and hands it to each new observer first, under the short
 * names the app's files use: c and publish emit a value. It hands on to RxJava's BehaviorSubject.
 */
public final class b_2<T> extends Subject<T> implements u7.ObservableStream<T>, streams.MessageStream<T> {
    /** The empty observer array a fresh subject starts with. */
    public static final Object[] o = new Object[0];

    private final BehaviorSubject<T> inner = BehaviorSubject.create();

    /** Subscribes the observer (as subscribe does). */
    @Override
    public void observe(Observer<? super T> observer) {
        subscribe(observer);
    }

    /** Emits the value to every observer and keeps it as the latest. */
    public void c(T value) {
        onNext(value);
    }

    /** Emits the value to every observer and keeps it as the latest. */
    public void publish(T value) {
        onNext(value);
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        inner.subscribe(observer);
    }

    @Override
    public void onSubscribe(Disposable d) {
        inner.onSubscribe(d);
    }

    @Override
    public void onNext(T value) {
        inner.onNext(value);
    }

    @Override
    public void onError(Throwable e) {
        inner.onError(e);
    }

    @Override
    public void onComplete() {
        inner.onComplete();
    }

    @Override
    public boolean hasObservers() {
        return inner.hasObservers();
    }

    @Override
    public boolean hasThrowable() {
        return inner.hasThrowable();
    }

    @Override
    public boolean hasComplete() {
        return inner.hasComplete();
    }

    @Override
    public Throwable getThrowable() {
        return inner.getThrowable();
    }
}
