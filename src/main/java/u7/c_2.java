package u7;

import io.reactivex.Observer;

/** A stream of conversation updates that an observer subscribes to with d. */
public interface c_2<T> {
    void d(Observer<? super T> observer);
}
