package executors;

import java.util.concurrent.Executor;

/**
 * Executors for image loading callbacks: results are delivered on the main thread.
 */
public final class ImageExecutors {

    public static final Executor DEFAULT = com.bumptech.glide.util.Executors.mainThreadExecutor();
    public static final Executor executor = DEFAULT;

    private ImageExecutors() {
    }
}
