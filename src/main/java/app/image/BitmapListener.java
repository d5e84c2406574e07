package app.image;

import android.graphics.Bitmap;

/** Told the bitmap an image load produced. */
public interface BitmapListener {
    void onBitmapLoaded(Bitmap bitmap);
}
