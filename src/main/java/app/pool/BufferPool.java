package app.pool;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;

/** Reusable arrays for reading and writing data; hands on to the image library's LRU pool. */
public final class BufferPool {
    private final ArrayPool pool;

    public BufferPool(int maxSize) {
        this.pool = new LruArrayPool(maxSize);
    }

    public <T> T acquire(int size, Class<T> arrayClass) {
        return pool.get(size, arrayClass);
    }

    public <T> void release(T array) {
        pool.put(array);
    }
}
