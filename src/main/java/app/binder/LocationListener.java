package app.binder;

import android.location.Location;

/** Told of new device locations while it is registered for updates. */
public interface LocationListener {
    default void onLocationChanged(Location location) {
    }
}
