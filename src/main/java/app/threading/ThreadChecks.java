package app.threading;

import android.os.Looper;

/** Thread checks for state that only the main thread may change. */
public final class ThreadChecks {

    private ThreadChecks() {
    }

    public static void assertMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Expected to be called on the main thread but was "
                    + Thread.currentThread().getName());
        }
    }
}
