package a1;

/** A mask of an animated layer: b animates its path, c its opacity. */
public final class i_2 {
    public final I1.AnimatableShapeValue b;
    public final Z0.a_2 c;

    public i_2(I1.AnimatableShapeValue path, Z0.a_2 opacity) {
        this.b = path;
        this.c = opacity;
    }
}
