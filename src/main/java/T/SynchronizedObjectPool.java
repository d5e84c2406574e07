package T;

import androidx.core.util.Pools;

/** A pool that is safe to use from several threads (androidx's SynchronizedPool). */
public class SynchronizedObjectPool extends Pools.SynchronizedPool<Object> implements ObjectPool {
    public SynchronizedObjectPool(int maxPoolSize) {
        super(maxPoolSize);
    }
}
