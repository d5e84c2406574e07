package B;

import A.g_2;

/**
 * One measure request and its answer: a/b the horizontal and vertical behaviours, c/d the widget's
 * current width and height, e/f the measured width and height, g the baseline, h whether there is
 * one, i whether the measure asks for another pass, j the measure strategy.
 */
public final class b_2 {
    public g_2 a;
    public g_2 b;
    public int c;
    public int d;
    public int e;
    public int f;
    public int g;
    public boolean h;
    public boolean i;
    public int j;
}
