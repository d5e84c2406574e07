/*
 * Static helpers create RouteDiscoveryPreference builders from a list of preferred features, with
 * active scanning off by default or set by the given flag.
 */
package app.mediarouter;

import android.media.RouteDiscoveryPreference;

import java.util.ArrayList;

public abstract class RouteDiscoveryUtils {
    public static RouteDiscoveryPreference.Builder newBuilder(ArrayList<String> preferredFeatures) {
        return new RouteDiscoveryPreference.Builder(preferredFeatures, false);
    }

    public static RouteDiscoveryPreference.Builder newBuilderWithFlag(ArrayList<String> preferredFeatures, boolean flag) {
        return new RouteDiscoveryPreference.Builder(preferredFeatures, flag);
    }

    public static void noOp() {
    }
}
