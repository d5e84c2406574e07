package app.viewutils;

import android.view.View;

/** Small view helpers. */
public final class ViewUtil {

    private ViewUtil() {
    }

    /** Whether the view lays out right to left. */
    public static boolean isLayoutRtl(View view) {
        return view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
