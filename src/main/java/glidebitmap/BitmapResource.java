package glidebitmap;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

/** Makes an image library resource of a bitmap; hands on to the library's BitmapResource. */
public final class BitmapResource {

    private BitmapResource() {
    }

    /** The resource holding the bitmap, returned to the pool when released; null for a null bitmap. */
    public static Resource<Bitmap> obtain(BitmapPool pool, Bitmap bitmap) {
        return com.bumptech.glide.load.resource.bitmap.BitmapResource.obtain(bitmap, pool);
    }
}
