package app.runnables;

/**
 * A posted step of kind on target with an int value. Kind 3: a font request failed with reason
 * value; as with Android's own font callbacks, the text keeps the typeface it has.
 */
public final class TaggedRunnable implements Runnable {
    public final int value;
    public final int kind;
    public final Object target;

    public TaggedRunnable(int value, int kind, Object target) {
        this.value = value;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind != 3) {
            throw new IllegalStateException("Unknown kind " + kind);
        }
    }
}
