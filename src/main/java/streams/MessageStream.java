package streams;

import io.reactivex.Observer;

/** A stream of values (new messages) that observers subscribe to. */
public interface MessageStream<T> {
    void subscribe(Observer<? super T> observer);
}
