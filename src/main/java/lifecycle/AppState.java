package lifecycle;

import java.util.concurrent.atomic.AtomicBoolean;

/** Whether the app has come to the foreground since it started. */
public final class AppState {

    private static final AppState INSTANCE = new AppState();

    public final AtomicBoolean resumed = new AtomicBoolean(false);

    private AppState() {
    }

    public static AppState getInstance() {
        return INSTANCE;
    }
}
