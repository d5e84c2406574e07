package I1;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

/** Glide's pool of byte and int arrays (hands on to Glide's ArrayPool). */
public interface GlideArrayPool extends ArrayPool {
}
