package app.insets;

import androidx.core.view.WindowInsetsCompat;

/** A view's window insets; the system window insets are read through the getters, the rest through impl. */
public final class ViewInsets {
    public final WindowInsetsCompat compat;
    public final ViewInsetsImpl impl;

    public ViewInsets(WindowInsetsCompat compat) {
        this.compat = compat;
        this.impl = new ViewInsetsImpl(compat);
    }

    public int getLeft() {
        return compat.getSystemWindowInsetLeft();
    }

    public int getTop() {
        return compat.getSystemWindowInsetTop();
    }

    public int getRight() {
        return compat.getSystemWindowInsetRight();
    }

    public int getBottom() {
        return compat.getSystemWindowInsetBottom();
    }
}
