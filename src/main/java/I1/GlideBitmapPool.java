package I1;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

/** Glide's pool of reusable bitmaps (hands on to Glide's BitmapPool). */
public interface GlideBitmapPool extends BitmapPool {
}
