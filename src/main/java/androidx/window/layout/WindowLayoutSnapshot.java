package androidx.window.layout;

/**
 * The window layout (its display features, such as folds) a window has at one moment: the
 * WindowLayoutInfo it holds.
 */
public final class WindowLayoutSnapshot {
    public final WindowLayoutInfo info;

    public WindowLayoutSnapshot(WindowLayoutInfo info) {
        this.info = info;
    }
}
