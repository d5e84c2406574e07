package pools;

import androidx.core.util.Pools;

import recycle.ObjectPool;

/** Object pools that create their objects with a factory when empty; handed on to Glide's FactoryPools. */
public final class FactoryPools {
    private FactoryPools() {
    }

    /** A pool safe for many threads, keeping up to size released objects. */
    public static ObjectPool threadSafe(int size, com.bumptech.glide.util.pool.FactoryPools.Factory<Object> factory) {
        Pools.Pool<Object> pool = com.bumptech.glide.util.pool.FactoryPools.threadSafe(size, factory);
        return new ObjectPool() {
            @Override
            public Object acquire() {
                return pool.acquire();
            }

            @Override
            public boolean release(Object instance) {
                return pool.release(instance);
            }
        };
    }
}
