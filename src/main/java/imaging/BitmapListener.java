package imaging;

import android.graphics.Bitmap;

/** Told the bitmap an image request loaded. */
public interface BitmapListener {
    void onBitmapLoaded(Bitmap bitmap);
}
