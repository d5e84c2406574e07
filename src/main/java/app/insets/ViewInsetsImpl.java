package app.insets;

import androidx.core.view.WindowInsetsCompat;

import app.graphics.InsetValues;

/** The parts of a ViewInsets that go beyond its four sizes. */
public final class ViewInsetsImpl {
    private final WindowInsetsCompat compat;

    public ViewInsetsImpl(WindowInsetsCompat compat) {
        this.compat = compat;
    }

    public InsetValues getSystemInsets() {
        return InsetValues.of(compat.getSystemWindowInsets());
    }

    /** The same insets with the system window insets consumed. */
    public ViewInsets consume() {
        return new ViewInsets(compat.consumeSystemWindowInsets());
    }
}
