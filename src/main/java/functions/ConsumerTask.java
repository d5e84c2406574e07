package functions;

import io.reactivex.functions.Consumer;

/** A task that takes one value, as an RxJava consumer. */
public interface ConsumerTask extends Consumer<Object> {
}
