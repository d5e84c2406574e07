package view.walk;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;

/** Window-insets wiring for a view. */
public final class CartListRef {
    private CartListRef() {
    }

    /** The listener gets the window insets the view is given, on every platform version. */
    public static void setInsetsListener(View view, OnApplyWindowInsetsListener listener) {
        ViewCompat.setOnApplyWindowInsetsListener(view, listener);
    }
}
