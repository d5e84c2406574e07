package executors;

import com.bumptech.glide.util.Executors;

import java.util.concurrent.Executor;

/** Where image loads that a thread waits for deliver their result: on the loading thread itself. */
public final class LoadExecutors {
    public static final Executor callbackExecutor = Executors.directExecutor();

    private LoadExecutors() {
    }
}
