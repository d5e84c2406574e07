package x;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

/**
 * A future completed from outside. Its value is set once through VALUE_SETTER (compare-and-set),
 * then complete wakes the waiting threads and runs the listeners. A value of type Failure means it
 * failed.
 */
public abstract class AbstractFuture {
    /** Sets a future's value when it still holds the expected one. */
    public static final ValueSetter VALUE_SETTER = new ValueSetter();

    public volatile Object value;
    private final ArrayList<Runnable> listeners = new ArrayList<>();

    public static final class ValueSetter {
        public boolean compareAndSet(AbstractFuture future, Object expect, Object update) {
            synchronized (future) {
                if (future.value != expect) {
                    return false;
                }
                future.value = update;
                return true;
            }
        }
    }

    /** Wakes the threads waiting in get and runs each listener once. */
    public static void complete(AbstractFuture future) {
        ArrayList<Runnable> toRun;
        synchronized (future) {
            future.notifyAll();
            toRun = new ArrayList<>(future.listeners);
            future.listeners.clear();
        }
        for (Runnable listener : toRun) {
            listener.run();
        }
    }

    public final boolean isDone() {
        return value != null;
    }

    /** Runs the listener on the executor once the future is done (at once when it is). */
    public final void addListener(Runnable listener, Executor executor) {
        Runnable task = () -> executor.execute(listener);
        synchronized (this) {
            if (value == null) {
                listeners.add(task);
                return;
            }
        }
        task.run();
    }

    public final Object get() throws InterruptedException, ExecutionException {
        synchronized (this) {
            while (value == null) {
                wait();
            }
        }
        Object result = value;
        if (result instanceof Failure) {
            throw new ExecutionException(((Failure) result).exception);
        }
        return result;
    }
}
