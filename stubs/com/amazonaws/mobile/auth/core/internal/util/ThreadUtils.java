// Stand-in for the AWS Mobile SDK auth-core ThreadUtils (not served for the JVM build): only the
// members the app calls. Both hand a task to the main thread, running it at once when already there.
package com.amazonaws.mobile.auth.core.internal.util;

import android.os.Handler;
import android.os.Looper;

public final class ThreadUtils {

    private ThreadUtils() {
    }

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    /** The same hand-over under the name some callers use. */
    public static void a(Runnable runnable) {
        runOnUiThread(runnable);
    }
}
