package h7;

import java.util.concurrent.ThreadFactory;

/** Makes the embedded engine's background threads, numbered from threadId. */
public final class NamedThreadFactory implements ThreadFactory {
    public int threadId;

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable);
        thread.setName("flutter-worker-" + threadId++);
        return thread;
    }
}
