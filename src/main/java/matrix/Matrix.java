package matrix;

/** A 4x4 transform, column-major, starting as the identity. */
public class Matrix {
    public final double[] values = new double[16];

    public Matrix() {
        values[0] = 1;
        values[5] = 1;
        values[10] = 1;
        values[15] = 1;
    }
}
