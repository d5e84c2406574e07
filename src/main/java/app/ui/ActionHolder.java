package app.ui;

/** An action of the given kind on its target (a screen). */
public final class ActionHolder {
    public final int kind;
    public final Object target;

    public ActionHolder(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
