// Stands in for the AWS Mobile SDK's RegionUtils (aws-android-sdk-core is not served): looks up
// a region by name. a(name) is the lookup the app calls.
package com.amazonaws.regions;

public final class RegionUtils {
    private RegionUtils() {
    }

    /** The region of that name, or null for a null name. */
    public static Region a(String name) {
        return name == null ? null : new Region(name);
    }
}
