package T3;

/** A helper of a view's drawing, made for one kind of view. */
public final class e {
    public final int kind;

    public e(int kind) {
        this.kind = kind;
    }
}
