package J4;

import com.google.zxing.common.BitMatrix;

/**
 * A two-dimensional matrix of bits (hands on to zxing's BitMatrix): e is its width, m its height;
 * b(x, y) reads a bit, h(x, y) sets it.
 */
public final class b_2 {
    public final BitMatrix matrix;
    public final int e;
    public final int m;

    public b_2(int width, int height) {
        this.matrix = new BitMatrix(width, height);
        this.e = width;
        this.m = height;
    }

    public boolean b(int x, int y) {
        return matrix.get(x, y);
    }

    public void h(int x, int y) {
        matrix.set(x, y);
    }
}
