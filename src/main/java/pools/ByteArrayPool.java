/*
 * Implements Glide's ArrayPool by forwarding every call unchanged to one LruArrayPool built with
 * the given size; the class keeps no state of its own.
 */
package pools;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;

/** A pool of reusable byte arrays for image reading; hands on to the image library's LRU pool. */
public class ByteArrayPool implements ArrayPool {
    private final LruArrayPool pool;

    public ByteArrayPool(int maxSize) {
        // Glide's LruArrayPool counts maxSize in bytes and evicts least recently used arrays once
        // they exceed it.
        this.pool = new LruArrayPool(maxSize);
    }

    @Override
    @Deprecated
    public <T> void put(T array, Class<T> arrayClass) {
        pool.put(array, arrayClass);
    }

    /**
     * Unlike the deprecated overload, the pool works out the array's type from the array itself.
     */
    @Override
    public <T> void put(T array) {
        pool.put(array);
    }

    @Override
    public <T> T getExact(int size, Class<T> arrayClass) {
        return pool.getExact(size, arrayClass);
    }

    @Override
    public <T> T get(int size, Class<T> arrayClass) {
        return pool.get(size, arrayClass);
    }

    @Override
    public void clearMemory() {
        pool.clearMemory();
    }

    @Override
    public void trimMemory(int level) {
        pool.trimMemory(level);
    }
}
