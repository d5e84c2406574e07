package mediarouter;

import android.content.Context;
import android.os.Looper;

import app.mediarouter.CastController;

/**
 * Access to the app-wide media router from any screen.
 */
public final class MediaRouterHelper {

    private MediaRouterHelper() {
    }

    public static CastController getInstance(Context context) {
        return CastController.create(context);
    }

    /** The router may be used only from the main thread. */
    public static void checkCallingThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("The media router service must only be accessed on the application's main thread.");
        }
    }

    public static CastController.Router getGlobalRouter() {
        return CastController.getRouter();
    }
}
