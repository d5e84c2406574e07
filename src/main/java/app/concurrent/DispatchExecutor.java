/*
 * Runs a task either on the shared four-thread pool owned by MainThreadHandler (mode 0) or inline
 * on the calling thread (any other mode).
 */
package app.concurrent;

import java.util.concurrent.Executor;

public final class DispatchExecutor implements Executor {

    public final int mode;

    public DispatchExecutor(int i) {
        this.mode = i;
    }

    @Override
    public final void execute(Runnable runnable) {
        switch (this.mode) {
            case 0:
                MainThreadHandler.getInstance().state.executor.execute(runnable);
                return;
            default:
                runnable.run();
                return;
        }
    }
}
