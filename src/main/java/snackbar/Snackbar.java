package snackbar;

import android.view.View;

/** Short messages at the bottom of a screen: material's Snackbar. */
public final class Snackbar {
    private Snackbar() {
    }

    public static com.google.android.material.snackbar.Snackbar make(View view, CharSequence text, int duration) {
        return com.google.android.material.snackbar.Snackbar.make(view, text, duration);
    }
}
