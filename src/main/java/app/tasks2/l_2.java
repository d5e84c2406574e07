package app.tasks2;

import com.google.gson.internal.b_2;

import java.util.concurrent.Executor;

/**
 * Chains a step onto a task: once the source succeeds, the step runs on the executor with the
 * source's result and its outcome completes result; a failed source fails result.
 */
public final class l_2 {
    public final Executor executor;
    public final b_2 step;
    public final n_2 result;

    public l_2(Executor executor, b_2 step, n_2 result) {
        this.executor = executor;
        this.step = step;
        this.result = result;
    }

    public void onComplete(n_2 source) {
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
