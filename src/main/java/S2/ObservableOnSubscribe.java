package S2;

/** The source of a created observable: subscribe is handed the emitter when an observer subscribes. */
public interface ObservableOnSubscribe {
    void subscribe(io.reactivex.internal.operators.observable.a_2 emitter);
}
