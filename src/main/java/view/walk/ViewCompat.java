/*
 * Static pass-throughs for window insets and view ids. The two inset methods hand the view and
 * insets to androidx's ViewCompat and return its result unchanged. generateViewId uses the
 * framework's View.generateViewId.
 */
package view.walk;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

import java.util.WeakHashMap;

/** Window insets of views, handed on to androidx's ViewCompat; viewMap keeps per-view state. */
public final class ViewCompat {
    /**
     * The keys are weak, so an entry drops once nothing else holds its view.
     */
    public static final WeakHashMap<View, Object> viewMap = new WeakHashMap<>();

    private ViewCompat() {
    }

    public static WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        return androidx.core.view.ViewCompat.onApplyWindowInsets(view, insets);
    }

    public static int generateViewId() {
        return View.generateViewId();
    }

    public static WindowInsetsCompat dispatchApplyWindowInsets(View view, WindowInsetsCompat insets) {
        return androidx.core.view.ViewCompat.dispatchApplyWindowInsets(view, insets);
    }
}
