package app.tasks2;

import app.concurrent.CallbackExecutor;

/** The executors task listeners are added with: by default, the main thread. */
public final class TaskRunners {
    public static final CallbackExecutor defaultExecutor = new CallbackExecutor();

    private TaskRunners() {
    }
}
