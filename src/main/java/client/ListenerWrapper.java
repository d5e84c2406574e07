package client;

import java.util.concurrent.Executor;

/** A listener with the executor its calls are run on. */
public final class ListenerWrapper {
    public final Executor executor;
    public final Object listener;

    public ListenerWrapper(Executor executor, Object listener) {
        this.executor = executor;
        this.listener = listener;
    }
}
