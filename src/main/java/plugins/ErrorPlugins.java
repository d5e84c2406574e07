package plugins;

import io.reactivex.plugins.RxJavaPlugins;

/** Errors that no observer can take, reported to RxJava's global error handler. */
public final class ErrorPlugins {
    private ErrorPlugins() {
    }

    public static void onError(Throwable error) {
        RxJavaPlugins.onError(error);
    }
}
