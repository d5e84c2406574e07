package location;

import com.google.android.gms.location.LocationResult;

/** Told of a new location result. */
public interface LocationResultListener {
    void onLocationResult(LocationResult result);
}
