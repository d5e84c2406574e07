package app.functions;

import io.reactivex.functions.Consumer;

/** Receives each value a subscribed source emits. */
public interface ValueConsumer extends Consumer<Object> {
    @Override
    void accept(Object value);
}
