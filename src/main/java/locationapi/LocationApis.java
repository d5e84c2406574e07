package locationapi;

import com.google.android.gms.common.api.e;

/** The location services api handle the location clients are made for. */
public final class LocationApis {
    public static final e api = new e("LocationServices.API");

    private LocationApis() {
    }
}
