package view.walk;

import androidx.core.view.WindowInsetsCompat;

import app.graphics.InsetValues;

/** Reads the insets of given types (WindowInsetsCompat.Type masks) from a set of window insets. */
public final class InsetsImpl {
    private final WindowInsetsCompat insets;

    public InsetsImpl(WindowInsetsCompat insets) {
        this.insets = insets;
    }

    public InsetValues getInsets(int typeMask) {
        return InsetValues.of(insets.getInsets(typeMask));
    }
}
