/*
 * Returns the main-thread executor that the given context provides.
 */
package app.util.compat;

import android.content.Context;

import java.util.concurrent.Executor;

public abstract class MainExecutors {
    public static Executor mainExecutor(Context context) {
        return context.getMainExecutor();
    }
}
