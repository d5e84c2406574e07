package U1;

/**
 * Widens bounds {minX, maxX, minY, maxY} by points mapped through a 4x4 column-major matrix
 * (translation at 12 and 13, the divisor at 15). A matrix that is not affine divides each point
 * by its own w.
 */
public final class TransformedBounds {
    public final boolean affine;
    public final double[] matrix;
    public final double[] bounds;

    public TransformedBounds(boolean affine, double[] matrix, double[] bounds) {
        this.affine = affine;
        this.matrix = matrix;
        this.bounds = bounds;
    }

    /** Maps (x, y) and widens the bounds to hold it. */
    public void include(double x, double y) {
        double[] m = matrix;
        double w = affine ? m[15] : m[3] * x + m[7] * y + m[15];
        double mappedX = (m[0] * x + m[4] * y + m[12]) / w;
        double mappedY = (m[1] * x + m[5] * y + m[13]) / w;
        if (mappedX < bounds[0]) {
            bounds[0] = mappedX;
        } else if (mappedX > bounds[1]) {
            bounds[1] = mappedX;
        }
        if (mappedY < bounds[2]) {
            bounds[2] = mappedY;
        } else if (mappedY > bounds[3]) {
            bounds[3] = mappedY;
        }
    }
}
