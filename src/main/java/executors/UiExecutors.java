package executors;

import java.util.concurrent.Executor;

import com.bumptech.glide.util.Executors;

/**
 * Executors of the UI: mainThread runs its tasks on the main thread.
 */
public final class UiExecutors {
    public static final Executor mainThread = Executors.mainThreadExecutor();

    private UiExecutors() {
    }
}
