package barcode;

import camera.RawImageData;

/** A camera preview frame a barcode was read from: its pixels, image format (an ImageFormat) and rotation in degrees. */
public final class SourceData {
    public final RawImageData rawImage;
    public final int imageFormat;
    public final int rotation;

    public SourceData(RawImageData rawImage, int imageFormat, int rotation) {
        this.rawImage = rawImage;
        this.imageFormat = imageFormat;
        this.rotation = rotation;
    }
}
