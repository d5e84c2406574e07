package geometry;

/** A 4x4 transform matrix, its sixteen values in column-major order. */
public final class Matrix4 {
    private final float[] values;

    public Matrix4(float[] values) {
        if (values.length != 16) {
            throw new IllegalArgumentException("A 4x4 matrix has 16 values, not " + values.length);
        }
        this.values = values;
    }

    public float[] getValues() {
        return values;
    }
}
