package h7;

import java.util.concurrent.ThreadFactory;

/** Makes the embedded engine's background threads, numbered from a. */
public final class a_2 implements ThreadFactory {
    public int a;

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable);
        thread.setName("flutter-worker-" + a++);
        return thread;
    }
}
