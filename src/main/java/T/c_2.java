package T;

import androidx.core.util.Pools;

/** A pool of reusable objects (androidx's Pools.Pool). */
public interface c_2 extends Pools.Pool<Object> {
}
