package U;

/** An animation of the window insets: which insets it moves (typeMask) and for how long. */
public final class InsetsAnimation {
    public final int typeMask;
    public final long durationMillis;

    public InsetsAnimation(int typeMask, long durationMillis) {
        this.typeMask = typeMask;
        this.durationMillis = durationMillis;
    }
}
