package app.tasks2;

import com.google.gson.internal.TopicSubscriptionStep;

import java.util.concurrent.Executor;

/**
 * Chains a step onto a task: once the source succeeds, the step runs on the executor with the
 * source's result and its outcome completes result; a failed source fails result.
 */
public final class StepContinuation {
    public final Executor executor;
    public final TopicSubscriptionStep step;
    public final CompletableTask result;

    public StepContinuation(Executor executor, TopicSubscriptionStep step, CompletableTask result) {
        this.executor = executor;
        this.step = step;
        this.result = result;
    }

    public void onComplete(CompletableTask source) {
        executor.execute(() -> {
            if (!source.isSuccessful()) {
                result.setException(source.getException());
                return;
            }
            try {
                result.setResult(step.then(source.getResult()));
            } catch (Exception e) {
                result.setException(e);
            }
        });
    }
}
