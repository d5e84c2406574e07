/*
 * A mutable 3D vector of doubles whose operations mostly change the receiver in place rather than
 * returning new vectors. It covers setting, scaling, adding, subtracting, normalizing, dot and
 * cross products, and transforming by a 4x4 matrix. equals and hashCode compare exact component
 * values and agree with each other.
 */
package vector;

import app.matrix.Matrix4;

public final class Vector3 implements Cloneable {
    /**
     * Shared instances with public fields; mutate a clone, not the constant.
     */
    public static final Vector3 UNIT_X = new Vector3(1.0, 0.0, 0.0);
    public static final Vector3 UNIT_Y = new Vector3(0.0, 1.0, 0.0);
    public static final Vector3 UNIT_Z = new Vector3(0.0, 0.0, 1.0);
    public double x;
    public double y;
    public double z;

    public Vector3() {
        this.x = 0.0;
        this.y = 0.0;
        this.z = 0.0;
    }

    public Vector3(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * Leaves all components at Java's default 0.0.
     */
    public Vector3(int unused) {}

    @Override
    public String toString() {
        return "Vector3 <x, y, z>: <" + this.x + ", " + this.y + ", " + this.z + '>';
    }

    @Override
    public final Vector3 clone() {
        return new Vector3(this.x, this.y, this.z);
    }

    public final void set(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public final void assign(Vector3 vector3) {
        this.x = vector3.x;
        this.y = vector3.y;
        this.z = vector3.z;
    }

    public final void setScaled(Vector3 vector3, double factor) {
        this.x = vector3.x * factor;
        this.y = vector3.y * factor;
        this.z = vector3.z * factor;
    }

    public final void add(Vector3 vector3) {
        this.x += vector3.x;
        this.y += vector3.y;
        this.z += vector3.z;
    }

    public final void subtract(Vector3 vector3) {
        this.x -= vector3.x;
        this.y -= vector3.y;
        this.z -= vector3.z;
    }

    public final double length() {
        return Math.sqrt(this.x * this.x + this.y * this.y + this.z * this.z);
    }

    /**
     * A zero vector is left unchanged, avoiding a division by zero, and a unit vector is skipped;
     * e.g. (3, 0, 4) has length 5 and becomes (0.6, 0, 0.8).
     */
    public final void normalize() {
        double sqrt = Math.sqrt(this.x * this.x + this.y * this.y + this.z * this.z);
        if (!(sqrt == 0.0 || sqrt == 1.0)) {
            double inverse = 1.0 / sqrt;
            this.x *= inverse;
            this.y *= inverse;
            this.z *= inverse;
        }
    }

    public final double dot(Vector3 vector3) {
        return (vector3.x * this.x) + (vector3.y * this.y) + (vector3.z * this.z);
    }

    /**
     * Sets this to first × second; e.g. UNIT_X × UNIT_Y gives (0, 0, 1). Works even when this is
     * first or second, since all three components are computed before set writes them.
     */
    public final void cross(Vector3 first, Vector3 second) {
        this.set(first.y * second.z - first.z * second.y, first.z * second.x - first.x * second.z, first.x * second.y - first.y * second.x);
    }

    // Applies the column-major 4x4 matrix, including its translation part.
    public final void transform(Matrix4 matrix4) {
        double[] values = matrix4.values;
        // The old values are kept so the y and z rows use the original x, not the updated one.
        double oldX = this.x;
        double oldY = this.y;
        double oldZ = this.z;
        this.x = (values[0] * oldX) + (values[4] * oldY) + (values[8] * oldZ) + values[12];
        this.y = (values[1] * oldX) + (values[5] * oldY) + (values[9] * oldZ) + values[13];
        this.z = (oldX * values[2]) + (oldY * values[6]) + (oldZ * values[10]) + values[14];
    }

    @Override
    public final boolean equals(Object obj) {
        // Uses exact ==, so 0.0 matches -0.0 and a NaN component never matches, except for the
        // same instance.
        if (this != obj) {
            if (obj != null && Vector3.class == obj.getClass()) {
                Vector3 vector3 = (Vector3) obj;
                if (vector3.x == this.x && vector3.y == this.y && vector3.z == this.z) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Adding 0.0 turns -0.0 into 0.0, so vectors that equals matches also hash alike.
        int result = Double.hashCode(this.x + 0.0);
        result = 31 * result + Double.hashCode(this.y + 0.0);
        return 31 * result + Double.hashCode(this.z + 0.0);
    }

}
