// Stands in for Play services' cast feature names (play-services-cast), which are not served here:
// the features whose use is counted.
package com.google.android.gms.internal.cast;

public enum K0_2 {
    CAST_CONTEXT
}
