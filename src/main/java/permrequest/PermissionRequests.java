package permrequest;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

/** Asks the user for permissions from an activity; the answer comes back under requestCode. */
public final class PermissionRequests {
    private PermissionRequests() {
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
