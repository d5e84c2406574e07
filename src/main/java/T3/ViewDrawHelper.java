package T3;

/** A helper of a view's drawing, made for one kind of view. */
public final class ViewDrawHelper {
    public final int kind;

    public ViewDrawHelper(int kind) {
        this.kind = kind;
    }
}
