package I1;

import java.util.List;

/** An animation of a shape's path: m is the list of its keyframes. */
public class a_2 {
    public final List m;

    public a_2(List keyframes) {
        this.m = keyframes;
    }
}
