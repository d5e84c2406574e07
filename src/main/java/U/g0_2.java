package U;

/** An animation of the window insets: which insets it moves (typeMask) and for how long. */
public final class g0_2 {
    public final int typeMask;
    public final long durationMillis;

    public g0_2(int typeMask, long durationMillis) {
        this.typeMask = typeMask;
        this.durationMillis = durationMillis;
    }
}
