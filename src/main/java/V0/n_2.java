package V0;

import java.util.List;

/** Animates a shape's path between its keyframes. */
public final class n_2 {
    public final List keyframes;

    public n_2(List keyframes) {
        this.keyframes = keyframes;
    }
}
