package app.gms;

import android.content.Context;

/**
 * Whether the device has Play services of at least a version. Play services are not installed
 * here, so every check answers SERVICE_MISSING.
 */
public class ApiAvailability {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;

    public int checkAvailability(Context context, int minVersion) {
        return SERVICE_MISSING;
    }
}
