package tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/** Runs work on the main thread: MAIN_THREAD posts each job to the main looper. */
public final class UiExecutor implements Executor {
    public static final UiExecutor MAIN_THREAD = new UiExecutor();

    private final Handler handler = new Handler(Looper.getMainLooper());

    private UiExecutor() {
    }

    @Override
    public void execute(Runnable command) {
        handler.post(command);
    }
}
