// Stands in for Play services' cast media router callback host (play-services-cast), which is not
// served here: p is the lock its callbacks are handed on under. No cast router runs here, so a
// callback handed to v0 reaches no route.
package com.google.android.gms.internal.cast;

public class u_2 {
    public final Object p = new Object();

    public void v0(Object holder, int argument) {
    }
}
