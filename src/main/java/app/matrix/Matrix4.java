package app.matrix;

/** A 4x4 matrix of doubles in column-major order; a new one is the identity. */
public class Matrix4 {

    public final double[] values = new double[16];

    public Matrix4() {
        values[0] = 1;
        values[5] = 1;
        values[10] = 1;
        values[15] = 1;
    }
}
