package app.image;

import android.graphics.Bitmap;

/** Takes the bitmaps of its loads, each under the slot it was loaded for. */
public interface BitmapHandler {
    void deliver(int slot, Bitmap bitmap);
}
