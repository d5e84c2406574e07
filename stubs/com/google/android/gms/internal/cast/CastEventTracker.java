// Stands in for Play services' cast event tracker (play-services-cast), which is not served here:
// instance is the one installed tracker, or null.
package com.google.android.gms.internal.cast;

public class CastEventTracker {
    public static CastEventTracker instance;
}
