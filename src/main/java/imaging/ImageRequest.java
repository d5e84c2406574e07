package imaging;

import android.graphics.Bitmap;

/** A loaded image on its way to a listener: deliver() hands the bitmap to the listener set last. */
public final class ImageRequest {
    public BitmapListener listener;
    public Bitmap bitmap;

    public ImageRequest(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void deliver() {
        if (listener != null) {
            listener.onBitmapLoaded(bitmap);
        }
    }
}
