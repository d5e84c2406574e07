package J4;

import com.google.zxing.common.BitMatrix;

/**
 * A two-dimensional matrix of bits (hands on to zxing's BitMatrix) of the given width and height;
 * get(x, y) reads a bit, set(x, y) sets it.
 */
public final class BitGrid {
    public final BitMatrix matrix;
    public final int width;
    public final int height;

    public BitGrid(int width, int height) {
        this.matrix = new BitMatrix(width, height);
        this.width = width;
        this.height = height;
    }

    public boolean get(int x, int y) {
        return matrix.get(x, y);
    }

    public void set(int x, int y) {
        matrix.set(x, y);
    }
}
