package I1;

import java.util.List;

/** An animation of a shape's path: the list of its keyframes. */
public class AnimatableShapeValue {
    public final List keyframes;

    public AnimatableShapeValue(List keyframes) {
        this.keyframes = keyframes;
    }
}
