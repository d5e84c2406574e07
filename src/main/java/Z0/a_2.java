package Z0;

/** A keyframe animation of one value: a() gives its current value. */
public class a_2 {
    public Object value;

    public Object a() {
        return value;
    }
}
