package Z2;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/** Runs task continuations on the main thread. */
public final class a_2 implements Executor {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable command) {
        handler.post(command);
    }
}
