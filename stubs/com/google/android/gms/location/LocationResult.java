// Stands in for Play services' LocationResult (play-services-location), which is not served here:
// the locations one update brings, oldest first; a() is the newest (null when there is none).
package com.google.android.gms.location;

import android.location.Location;

import java.util.Collections;
import java.util.List;

public final class LocationResult {
    public static final List<Location> DEFAULT_LOCATIONS = Collections.emptyList();

    private final List<Location> locations;

    public LocationResult(List<Location> locations) {
        this.locations = locations == null ? DEFAULT_LOCATIONS : locations;
    }

    public Location a() {
        return locations.isEmpty() ? null : locations.get(locations.size() - 1);
    }

    public List<Location> getLocations() {
        return locations;
    }
}
