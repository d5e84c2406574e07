package a1;

/** A mask of an animated layer: b animates its path, c its opacity. */
public final class i_2 {
    public final I1.a_2 b;
    public final Z0.KeyframeAnimation c;

    public i_2(I1.a_2 path, Z0.KeyframeAnimation opacity) {
        this.b = path;
        this.c = opacity;
    }
}
