package locationapi;

import com.google.android.gms.common.api.ApiHandle;

/** The location services api handle the location clients are made for. */
public final class LocationApis {
    public static final ApiHandle api = new ApiHandle("LocationServices.API");

    private LocationApis() {
    }
}
