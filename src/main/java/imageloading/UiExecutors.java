package imageloading;

import com.bumptech.glide.util.Executors;

import java.util.concurrent.Executor;

/** The executors image loads deliver their results on. */
public final class UiExecutors {
    /** Runs on the main (UI) thread. */
    public static final Executor MAIN_THREAD = Executors.mainThreadExecutor();

    private UiExecutors() {
    }
}
