/*
 * Holds an outcome known from the start: of gives a success with its value and failed gives a
 * failure. continueWith runs the next step on the executor straight away and wraps what the step
 * returns as another FinishedResult.
 */
package app.async;

import java.util.concurrent.Executor;

/** A result that is already there: a value, or the failure that ended it. */
public final class FinishedResult implements AsyncResult {
    private final Object value;
    private final Exception failure;

    private FinishedResult(Object value, Exception failure) {
        this.value = value;
        this.failure = failure;
    }

    public static FinishedResult of(Object value) {
        return new FinishedResult(value, null);
    }

    public static FinishedResult failed(Exception failure) {
        return new FinishedResult(null, failure);
    }

    @Override
    public boolean isSuccessful() {
        return failure == null;
    }

    @Override
    public Exception getException() {
        return failure;
    }

    @Override
    public Object getResult() {
        if (failure != null) {
            // Reading the value of a failed result throws with the failure as its cause, so
            // callers check isSuccessful first.
            throw new IllegalStateException(failure);
        }
        return value;
    }

    /** Runs the step on executor; a step that throws makes a failed result. */
    @Override
    public AsyncResult continueWith(Executor executor, ResultContinuation continuation) {
        // The lambda can't assign a local variable, so this one-slot array carries the step's
        // result back out.
        FinishedResult[] next = new FinishedResult[1];
        executor.execute(() -> {
            try {
                Object out = continuation.processResult(this);
                next[0] = out instanceof FinishedResult ? (FinishedResult) out : of(out);
            } catch (Exception e) {
                next[0] = failed(e);
            }
        });
        // If the executor queues the step instead of running it, the slot is still null here, and
        // the call throws rather than return no result.
        if (next[0] == null) {
            throw new IllegalStateException("continueWith needs an executor that runs the step at once");
        }
        return next[0];
    }
}
