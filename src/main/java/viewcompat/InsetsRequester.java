package viewcompat;

import android.view.View;

import androidx.core.view.ViewCompat;

/** Asks a view to have the window insets applied again. */
public final class InsetsRequester {
    private InsetsRequester() {
    }

    public static void requestApplyInsets(View view) {
        ViewCompat.requestApplyInsets(view);
    }
}
