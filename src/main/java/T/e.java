package T;

import androidx.core.util.Pools;

/** A pool that is safe to use from several threads (androidx's SynchronizedPool). */
public class e extends Pools.SynchronizedPool<Object> implements c_2 {
    public e(int maxPoolSize) {
        super(maxPoolSize);
    }
}
