package bitmap;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

/** Told by a bitmap decode: before the bounds are read (fixMarkLimit) and when the bitmap is decoded. */
public interface DecodeCallbacks {
    void fixMarkLimit();

    void onResourceReady(BitmapPool bitmapPool, Bitmap bitmap);
}
