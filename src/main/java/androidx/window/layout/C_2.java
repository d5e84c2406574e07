package androidx.window.layout;

/** The window layout (its display features, such as folds) a window has at one moment: WindowLayoutInfo under another name. */
public final class C_2 {
    public final WindowLayoutInfo info;

    public C_2(WindowLayoutInfo info) {
        this.info = info;
    }
}
