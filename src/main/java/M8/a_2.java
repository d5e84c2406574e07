package M8;

import io.reactivex.plugins.RxJavaPlugins;

/** Hands an error that has nowhere else to go to RxJava's global error handler. */
public final class a_2 {
    private a_2() {
    }

    public static void i(Throwable error) {
        RxJavaPlugins.onError(error);
    }
}
