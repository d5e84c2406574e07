package bitmap;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

/** A bitmap held as an image resource that goes back to the pool when recycled (Glide's BitmapResource). */
public final class BitmapResource extends com.bumptech.glide.load.resource.bitmap.BitmapResource {
    public BitmapResource(BitmapPool bitmapPool, Bitmap bitmap) {
        super(bitmap, bitmapPool);
    }
}
