package app.tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * The producing side of a pending answer: a remote call sets the result once, and the listeners of
 * task hear of it (at once when they come after the result).
 */
public class TaskSource {
    public final Pending task = new Pending();

    public void setResult(Object result) {
        task.complete(result);
    }

    /** The answer as listeners see it. */
    public static final class Pending {
        private final List<Consumer<Object>> listeners = new ArrayList<>();
        private boolean complete;
        private Object result;

        public synchronized void addListener(Consumer<Object> listener) {
            if (complete) {
                listener.accept(result);
            } else {
                listeners.add(listener);
            }
        }

        synchronized void complete(Object value) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            result = value;
            for (Consumer<Object> listener : listeners) {
                listener.accept(value);
            }
            listeners.clear();
        }
    }
}
