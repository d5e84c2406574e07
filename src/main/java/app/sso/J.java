package app.sso;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** Permission checks, under the short names the web view's chrome client uses. */
public final class J {
    private J() {
    }

    public static final class b_2 {
        private b_2() {
        }

        /** PackageManager.PERMISSION_GRANTED (0) when the context holds the permission. */
        public static int a(String permission, Context context) {
            return ContextCompat.checkSelfPermission(context, permission);
        }
    }
}
