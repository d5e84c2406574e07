package app.binder;

/** The location service's api, as a client builder registers it. */
public final class LocationServices {
    public static final com.google.android.gms.common.api.Api API = com.google.android.gms.internal.location.FusedLocationProviderClient.API;

    private LocationServices() {
    }
}
