package app.window;

import android.os.Build;
import android.view.Window;

import androidx.annotation.RequiresApi;

/** Window settings of Android 10 and later. */
public final class WindowHelper {
    private WindowHelper() {
    }

    /** Keeps the navigation bar the colour set on it, without the system's contrast scrim. */
    @RequiresApi(Build.VERSION_CODES.Q)
    public static void configure(Window window) {
        window.setNavigationBarContrastEnforced(false);
    }
}
