// Stands in for Play services' cast feature usage counter (play-services-cast), which is not
// served here. k is the one instance; j the library version the stored usage belongs to. b keeps
// the stored usage, c is the package, f the detected and g the reported features, h the last report
// time; d is posted on e to write the usage back.
package com.google.android.gms.internal.cast;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class J0_2 {
    public static J0_2 k;
    public static final String j = "1";

    public final SharedPreferences b;
    public final i0_2 analytics;
    public final String c;
    public final Runnable d;
    public final Handler e;
    public final HashSet f = new HashSet();
    public final HashSet g = new HashSet();
    public long h;

    public J0_2(SharedPreferences preferences, i0_2 analytics, String packageName) {
        this.b = preferences;
        this.analytics = analytics;
        this.c = packageName;
        this.e = new Handler(Looper.getMainLooper());
        this.d = this::store;
    }

    /** The feature of that name, or null for a name no feature has. */
    public static K0_2 b(String name) {
        try {
            return K0_2.valueOf(name);
        } catch (IllegalArgumentException | NullPointerException unknown) {
            return null;
        }
    }

    /** Counts a use of the feature with the one instance, if there is one. */
    public static synchronized void a(K0_2 feature) {
        J0_2 usage = k;
        if (usage == null) {
            return;
        }
        if (usage.f.add(feature)) {
            usage.b.edit().putLong("feature_usage_timestamp_detected_feature_" + feature.name(), System.currentTimeMillis()).apply();
        }
    }

    /** Removes the stored keys. */
    public void c(Set keys) {
        if (keys.isEmpty()) {
            return;
        }
        SharedPreferences.Editor editor = b.edit();
        for (Object key : keys) {
            editor.remove((String) key);
        }
        editor.apply();
    }

    private void store() {
        b.edit().putLong("feature_usage_last_report_time", h).apply();
    }
}
