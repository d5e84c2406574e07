package insets;

import android.view.View;

/**
 * Keeps a view whose window insets are watched (API level 30 and up): kind picks the role, target
 * is what it was made for, targetView the view.
 */
public final class InsetsHandle {
    public final int kind;
    public final Object target;
    public View targetView;

    public InsetsHandle(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
