package app.view;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * The height of a view above its parent: its elevation plus its translation on the z axis.
 */
public final class ViewElevation {

    private ViewElevation() {
    }

    public static float getElevation(View view) {
        return ViewCompat.getZ(view);
    }
}
