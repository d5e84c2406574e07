package concurrent;

import android.os.StrictMode;

import java.util.concurrent.ThreadFactory;

/** Makes worker threads that run at the given priority under the given strict mode policy (none when null). */
public final class CustomThreadFactory implements ThreadFactory {
    public final int priority;
    public final StrictMode.ThreadPolicy threadPolicy;
    private final String name;

    public CustomThreadFactory(String name, int priority, StrictMode.ThreadPolicy threadPolicy) {
        this.name = name;
        this.priority = priority;
        this.threadPolicy = threadPolicy;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(new app.scheduling.ActionRunnable(13, this, runnable), name);
    }
}
