package app.insets;

import android.view.View;

import androidx.core.view.ViewCompat;

/** Window-inset helpers over ViewCompat. */
public final class ViewInsetsHelper {
    private ViewInsetsHelper() {}

    /** Hands the insets to view's own inset handling and returns what it leaves. */
    public static ViewInsets dispatchApplyInsets(View view, ViewInsets insets) {
        return new ViewInsets(ViewCompat.dispatchApplyWindowInsets(view, insets.compat));
    }
}
