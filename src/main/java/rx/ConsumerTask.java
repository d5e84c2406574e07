package rx;

import io.reactivex.functions.Consumer;

/** Receives each value (or error) a subscribed source emits. */
public interface ConsumerTask extends Consumer<Object> {
    @Override
    void accept(Object value);
}
