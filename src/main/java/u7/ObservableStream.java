package u7;

import io.reactivex.Observer;

/** A stream of conversation updates that an observer subscribes to with observe. */
public interface ObservableStream<T> {
    void observe(Observer<? super T> observer);
}
