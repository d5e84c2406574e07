// Stands in for Play services' GoogleApi.Settings (play-services-base), which is not served
// here: how a client of an api runs; c is the default (calls answered on the main looper).
package com.google.android.gms.common.api;

import android.os.Looper;

public final class i_2 {
    public static final i_2 c = new i_2(Looper.getMainLooper());

    public final Looper looper;

    public i_2(Looper looper) {
        this.looper = looper;
    }
}
