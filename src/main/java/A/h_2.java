package A;

/**
 * A widget of the constraint solver: T its dimension behaviours (horizontal, vertical), t the
 * match-constraint defaults, X the dimension ratio, E whether it has a baseline, c0/d0 its minimum
 * width and height; r()/l() give its size, P/M set it and J sets the baseline distance.
 */
public class h_2 {
    public final g_2[] T = {g_2.FIXED, g_2.FIXED};
    public final int[] t = new int[2];
    public float X;
    public boolean E;
    public int c0;
    public int d0;
    public int width;
    public int height;
    public int baselineDistance;

    public int r() {
        return width;
    }

    public int l() {
        return height;
    }

    public void P(int width) {
        this.width = Math.max(width, c0);
    }

    public void M(int height) {
        this.height = Math.max(height, d0);
    }

    public void J(int baselineDistance) {
        this.baselineDistance = baselineDistance;
        E = baselineDistance > 0;
    }
}
