package recycle;

/** A pool of reusable objects: acquire gives one (new when the pool is empty), release hands it back. */
public interface ObjectPool {
    Object acquire();

    boolean release(Object instance);
}
