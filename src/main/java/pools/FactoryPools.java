package pools;

import androidx.core.util.Pools;

import recycle.ObjectPool;

/** Object pools that create their objects with a factory when empty; handed on to Glide's FactoryPools. */
public final class FactoryPools {
    private FactoryPools() {
    }

    /** A pool safe for many threads, keeping up to size released objects. */
    public static <T extends com.bumptech.glide.util.pool.FactoryPools.Poolable> ObjectPool threadSafe(int size, com.bumptech.glide.util.pool.FactoryPools.Factory<T> factory) {
        Pools.Pool<T> pool = com.bumptech.glide.util.pool.FactoryPools.threadSafe(size, factory);
        return new ObjectPool() {
            @Override
            public Object acquire() {
                return pool.acquire();
            }

            @SuppressWarnings("unchecked")
            @Override
            public boolean release(Object instance) {
                return pool.release((T) instance);
            }
        };
    }
}
