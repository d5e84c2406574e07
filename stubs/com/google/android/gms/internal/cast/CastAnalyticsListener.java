// Stands in for Play services' cast analytics listener (play-services-cast), which is not served
// here; its callers only hand it on.
package com.google.android.gms.internal.cast;

public class CastAnalyticsListener {
}
