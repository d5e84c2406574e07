package barcode;

import bits.BitMatrix;

/** The bit grid of a scanned or encoded barcode image (a BitMatrix). */
public class BitGrid extends BitMatrix {
    public BitGrid(int width, int height) {
        super(width, height);
    }
}
