// Stands in for Google Play services' GoogleApiAvailabilityLight (play-services-basement is not
// served here): the Play services version the app is built against.
package com.google.android.gms.common;

public class GoogleApiAvailabilityLight {
    public static final int GOOGLE_PLAY_SERVICES_VERSION_CODE = 12451000;

    GoogleApiAvailabilityLight() {
    }
}
