package a1;

/** A mask of an animated layer: path animates its path, opacity its opacity. */
public final class LayerMask {
    public final I1.AnimatableShapeValue path;
    public final Z0.KeyframeAnimation opacity;

    public LayerMask(I1.AnimatableShapeValue path, Z0.KeyframeAnimation opacity) {
        this.path = path;
        this.opacity = opacity;
    }
}
