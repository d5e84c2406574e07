package bitmap;

/** Told the bitmap an image request loaded. */
public interface BitmapListener extends imaging.BitmapListener {
}
