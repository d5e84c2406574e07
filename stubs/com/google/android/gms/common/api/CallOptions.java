// Stands in for Play services' call options (play-services-base), which are not served here:
// the four values a remote call sends along (a, b, c as ints, d as a flag).
package com.google.android.gms.common.api;

public final class CallOptions {
    public final int a;
    public final int b;
    public final int c;
    public final boolean d;

    public CallOptions(int a, int b, int c, boolean d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }
}
