package app.sso;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

/** Permission requests, under the short names the web view's chrome client uses. */
public final class I {
    private I() {
    }

    public static final class b_2 {
        private b_2() {
        }

        /** Asks the user for the permissions; the answer reaches the activity under requestCode. */
        public static void d(Activity activity, String[] permissions, int requestCode) {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }
}
