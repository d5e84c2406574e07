package Z2;

/** Runs task continuations on the main thread: the app's {@link app.concurrent.CallbackExecutor}. */
public final class MainThreadTaskExecutor extends app.concurrent.CallbackExecutor {
}
