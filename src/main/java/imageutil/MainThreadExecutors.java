package imageutil;

/** The shared executor that runs image callbacks on the main thread. */
public final class MainThreadExecutors {

    public static final MainThreadExecutor MAIN_THREAD = new MainThreadExecutor();

    private MainThreadExecutors() {
    }
}
