package M8;

import io.reactivex.plugins.RxJavaPlugins;

/** Hands an error that has nowhere else to go to RxJava's global error handler. */
public final class UndeliverableErrors {
    private UndeliverableErrors() {
    }

    public static void report(Throwable error) {
        RxJavaPlugins.onError(error);
    }
}
