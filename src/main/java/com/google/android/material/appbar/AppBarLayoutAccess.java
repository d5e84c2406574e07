package com.google.android.material.appbar;

import androidx.core.view.WindowInsetsCompat;

/**
 * Reaches AppBarLayout's package-private inset step (what its own insets listener does) for the
 * app's callback classes, which live outside the library's package.
 */
public final class AppBarLayoutAccess {
    private AppBarLayoutAccess() {
    }

    /** Keeps the insets when the bar fits system windows and lays out again when they change. */
    public static WindowInsetsCompat applyInsets(AppBarLayout appBarLayout, WindowInsetsCompat insets) {
        return appBarLayout.onWindowInsetChanged(insets);
    }
}
