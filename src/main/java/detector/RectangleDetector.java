package detector;

import barcode.BitGrid;

/**
 * Looks for the white rectangle around a barcode, starting from a square of initSize modules at
 * the image's centre. An image too small to hold that square has no barcode: NotFound is thrown.
 */
public final class RectangleDetector {
    private static final int INIT_SIZE = 10;

    public final BitGrid image;
    public final int height;
    public final int width;
    public final int leftInit;
    public final int rightInit;
    public final int downInit;
    public final int upInit;

    public RectangleDetector(BitGrid image) throws com.google.zxing.NotFoundException {
        this(image, INIT_SIZE, image.width / 2, image.height / 2);
    }

    public RectangleDetector(BitGrid image, int initSize, int x, int y) throws com.google.zxing.NotFoundException {
        this.image = image;
        this.height = image.height;
        this.width = image.width;
        int halfSize = initSize / 2;
        this.leftInit = x - halfSize;
        this.rightInit = x + halfSize;
        this.upInit = y - halfSize;
        this.downInit = y + halfSize;
        if (upInit < 0 || leftInit < 0 || downInit >= height || rightInit >= width) {
            throw com.google.zxing.NotFoundException.getNotFoundInstance();
        }
    }
}
