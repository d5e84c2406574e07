package vectors;

/** A four-component vector (x, y, z, w), e.g. a plane's normal and distance. */
public final class Vec {
    public float x;
    public float y;
    public float z;
    public float w;

    public void set(float x, float y, float z, float w) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
    }
}
