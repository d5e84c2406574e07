package com.google.android.material.appbar;

/**
 * Reaches a package-private step of the app bar widgets for the app's callback classes, which
 * live outside the library's package.
 */
public final class AppBarLayoutAccess {
    private AppBarLayoutAccess() {
    }

    /** Sets how opaque the collapsing toolbar's scrims are (0 to 255) and redraws them. */
    public static void setScrimAlpha(CollapsingToolbarLayout layout, int alpha) {
        layout.setScrimAlpha(alpha);
    }
}
