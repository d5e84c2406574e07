package loading;

import com.bumptech.glide.load.Key;

/** A key of the image caches (Glide's Key): it writes itself into the digest that names its disk cache file. */
public interface CacheKey extends Key {
}
