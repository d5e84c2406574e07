package playservices;

import com.google.android.gms.common.GoogleApiAvailabilityLight;

/** The Google Play services version the app needs. */
public final class AvailabilityHelper {
    public static final int PLAY_SERVICES = GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE;

    private AvailabilityHelper() {
    }
}
