package app.async;

import java.util.concurrent.Executor;

/** A result that may arrive later; continueWith makes the result of a step run on it. */
public interface AsyncResult extends app.gms.tasks.PendingTask {
    AsyncResult continueWith(Executor executor, ResultContinuation continuation);
}
