package permcompat;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** Whether a permission is granted (0) or denied (-1); hands on to the core library. */
public final class PermissionChecks {
    private PermissionChecks() {
    }

    public static int checkSelfPermission(String permission, Context context) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
