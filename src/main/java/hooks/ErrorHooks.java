package hooks;

import io.reactivex.plugins.RxJavaPlugins;

/** Hands an error that no subscriber can take to the global stream error handler. */
public final class ErrorHooks {

    private ErrorHooks() {
    }

    public static void onError(Throwable error) {
        RxJavaPlugins.onError(error);
    }
}
