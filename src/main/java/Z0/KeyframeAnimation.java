package Z0;

/** A keyframe animation of one value: a() gives its current value. */
public class KeyframeAnimation {
    public Object value;

    public Object getValue() {
        return value;
    }
}
