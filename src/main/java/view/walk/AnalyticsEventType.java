package view.walk;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

/** The insets of the window a view is attached to (null when it is not attached). */
public final class AnalyticsEventType {
    private AnalyticsEventType() {
    }

    public static WindowInsetsCompat getRootWindowInsets(View view) {
        return androidx.core.view.ViewCompat.getRootWindowInsets(view);
    }
}
