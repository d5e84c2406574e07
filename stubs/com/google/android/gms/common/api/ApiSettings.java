// Stands in for Play services' GoogleApi.Settings (play-services-base), which is not served
// here: how a client of an api runs; DEFAULT_SETTINGS is the default (calls answered on the main looper).
package com.google.android.gms.common.api;

import android.os.Looper;

public final class ApiSettings {
    public static final ApiSettings DEFAULT_SETTINGS = new ApiSettings(Looper.getMainLooper());

    public final Looper looper;

    public ApiSettings(Looper looper) {
        this.looper = looper;
    }
}
