package reactive;

/** The subscribe step of an observable: it starts pushing values into the emitter. */
public interface ValueListener {
    void subscribe(io.reactivex.internal.operators.observable.a_2 emitter);
}
