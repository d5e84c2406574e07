/*
 * Lazily created singleton that owns one TaskScheduler, whose thread pool backs DispatchExecutor
 * mode 0, and that posts runnables to the main thread.
 */
package app.concurrent;

import android.os.Looper;

import arch.TaskExecutor;

public final class MainThreadHandler extends TaskExecutor {
    public static final DispatchExecutor DIRECT_EXECUTOR = new DispatchExecutor(0);
    public static volatile MainThreadHandler instance;

    public final TaskScheduler state;

    public MainThreadHandler() {
        this.state = new TaskScheduler();
    }

    public static MainThreadHandler getInstance() {
        if (instance != null) {
            return instance;
        }
        // instance is volatile, so a thread that skips the lock still sees a fully built object.
        synchronized (MainThreadHandler.class) {
            if (instance == null) {
                instance = new MainThreadHandler();
            }
        }
        return instance;
    }

    /**
     * The handler is built once, under the scheduler's lock; because it is volatile, later calls
     * pass the unlocked check and post directly.
     */
    public final void m(Runnable runnable) {
        TaskScheduler taskScheduler = this.state;
        if (taskScheduler.handler == null) {
            synchronized (taskScheduler.lock) {
                if (taskScheduler.handler == null) {
                    taskScheduler.handler = TaskScheduler.createHandler(Looper.getMainLooper());
                }
            }
        }
        taskScheduler.handler.post(runnable);
    }
}
