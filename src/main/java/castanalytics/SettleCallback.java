package castanalytics;

import android.content.SharedPreferences;
import android.os.Bundle;

import app.tasks2.OnSuccessListener;

/**
 * Takes the fetched status-code dictionaries and keeps them, with the session analytics mode,
 * for the analytics of packageName.
 */
public final class SettleCallback implements OnSuccessListener {
    public final com.google.android.gms.internal.cast.CastAnalytics analytics;
    public final String packageName;
    public final int mode;
    public final SharedPreferences preferences;

    public SettleCallback(com.google.android.gms.internal.cast.CastAnalytics analytics, String packageName, int mode, SharedPreferences preferences) {
        this.analytics = analytics;
        this.packageName = packageName;
        this.mode = mode;
        this.preferences = preferences;
    }

    @Override
    public void onSuccess(Object result) {
        analytics.dictionaries = (Bundle) result;
        analytics.sessionMode = mode;
    }
}
