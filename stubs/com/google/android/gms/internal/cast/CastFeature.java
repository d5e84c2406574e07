// Stands in for Play services' cast feature names (play-services-cast), which are not served here:
// the features whose use is counted.
package com.google.android.gms.internal.cast;

public enum CastFeature {
    CAST_CONTEXT
}
