// Stands in for Play services' cast feature usage counter (play-services-cast), which is not
// served here. instance is the one instance; SDK_VERSION the library version the stored usage
// belongs to. preferences keeps the stored usage, packageName is the package, detectedFeatures and
// reportedFeatures the features, lastReportTime the last report time; storeTask is posted on
// handler to write the usage back.
package com.google.android.gms.internal.cast;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class FeatureUsageCounter {
    public static FeatureUsageCounter instance;
    public static final String SDK_VERSION = "1";

    public final SharedPreferences preferences;
    public final CastAnalytics analytics;
    public final String packageName;
    public final Runnable storeTask;
    public final Handler handler;
    public final HashSet detectedFeatures = new HashSet();
    public final HashSet reportedFeatures = new HashSet();
    public long lastReportTime;

    public FeatureUsageCounter(SharedPreferences preferences, CastAnalytics analytics, String packageName) {
        this.preferences = preferences;
        this.analytics = analytics;
        this.packageName = packageName;
        this.handler = new Handler(Looper.getMainLooper());
        this.storeTask = this::store;
    }

    /** The feature of that name, or null for a name no feature has. */
    public static CastFeature featureNamed(String name) {
        try {
            return CastFeature.valueOf(name);
        } catch (IllegalArgumentException | NullPointerException unknown) {
            return null;
        }
    }

    /** Counts a use of the feature with the one instance, if there is one. */
    public static synchronized void countUse(CastFeature feature) {
        FeatureUsageCounter usage = instance;
        if (usage == null) {
            return;
        }
        if (usage.detectedFeatures.add(feature)) {
            usage.preferences.edit().putLong("feature_usage_timestamp_detected_feature_" + feature.name(), System.currentTimeMillis()).apply();
        }
    }

    /** Removes the stored keys. */
    public void removeKeys(Set keys) {
        if (keys.isEmpty()) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        for (Object key : keys) {
            editor.remove((String) key);
        }
        editor.apply();
    }

    private void store() {
        preferences.edit().putLong("feature_usage_last_report_time", lastReportTime).apply();
    }
}
