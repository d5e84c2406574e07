package compat;

/** Holds the object a channel or proxy hands its work to; kind tells what target is. */
public final class DelegateHolder {
    public final int kind;
    public final Object target;

    public DelegateHolder(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
