package app.util.activitycompat;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

/** Asking for run-time permissions (androidx's ActivityCompat). */
public final class ActivityPermissions {
    private ActivityPermissions() {
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
