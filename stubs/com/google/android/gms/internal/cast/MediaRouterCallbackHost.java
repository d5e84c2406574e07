// Stands in for Play services' cast media router callback host (play-services-cast), which is not
// served here: lock is the lock its callbacks are handed on under. No cast router runs here, so a
// callback handed to handOn reaches no route.
package com.google.android.gms.internal.cast;

public class MediaRouterCallbackHost {
    public final Object lock = new Object();

    public void handOn(Object holder, int argument) {
    }
}
