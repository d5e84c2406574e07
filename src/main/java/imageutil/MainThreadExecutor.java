package imageutil;

/** Runs each task on the main thread, posted through its looper: the app's {@link app.concurrent.CallbackExecutor}. */
public final class MainThreadExecutor extends app.concurrent.CallbackExecutor {
}
