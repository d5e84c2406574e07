package Z0;

/** A keyframe animation of one value: getValue() gives its current value. */
public class KeyframeAnimation {
    public Object value;

    public Object getValue() {
        return value;
    }
}
