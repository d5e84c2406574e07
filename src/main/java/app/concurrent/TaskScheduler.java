/*
 * Holds a fixed pool of four worker threads made by ModalItemAdapter, the main-thread handler that
 * is set lazily, and the lock that guards the handler's creation.
 */
package app.concurrent;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import app.compat.PlatformHelper;

import arch.TaskExecutor;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskScheduler extends TaskExecutor {
    public volatile Handler handler;
    public final Object lock = new Object();
    public final ExecutorService executor = Executors.newFixedThreadPool(4, new ModalItemAdapter());

    public static Handler createHandler(Looper looper) {
        // From API 28 the platform helper makes the handler. Older versions reach Handler's hidden
        // three-argument constructor by reflection with async set to true, and fall back to an
        // ordinary Handler if reflection fails.
        if (Build.VERSION.SDK_INT >= 28) {
            return PlatformHelper.createAsyncHandler(looper);
        }
        try {
            return (Handler) Handler.class.getDeclaredConstructor(new Class[]{Looper.class, Handler.Callback.class, Boolean.TYPE}).newInstance(new Object[]{looper, null, Boolean.TRUE});
        } catch (IllegalAccessException | InstantiationException | NoSuchMethodException ignored) {
            return new Handler(looper);
        } catch (InvocationTargetException ignored2) {
            return new Handler(looper);
        }
    }
}
