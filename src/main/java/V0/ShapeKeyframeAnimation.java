package V0;

import java.util.List;

/** Animates a shape's path between its keyframes. */
public final class ShapeKeyframeAnimation {
    public final List keyframes;

    public ShapeKeyframeAnimation(List keyframes) {
        this.keyframes = keyframes;
    }
}
