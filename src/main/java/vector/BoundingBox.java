package vector;

/** A point or offset in 3D space, as the scene animations move objects by it. */
public class BoundingBox {
    public double x;
    public double y;
    public double z;

    public BoundingBox() {
    }

    public BoundingBox(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** Takes the given coordinates. */
    public final void set(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** A copy of this point. */
    @Override
    public BoundingBox clone() {
        return new BoundingBox(x, y, z);
    }

    /** Takes the other's coordinates. */
    public final void setAll(BoundingBox other) {
        this.x = other.x;
        this.y = other.y;
        this.z = other.z;
    }

    /** Becomes the other scaled by the factor. */
    public final void scaleAndSet(BoundingBox other, double factor) {
        this.x = other.x * factor;
        this.y = other.y * factor;
        this.z = other.z * factor;
    }

    /** Adds the other's coordinates. */
    public final void add(BoundingBox other) {
        this.x += other.x;
        this.y += other.y;
        this.z += other.z;
    }
}
