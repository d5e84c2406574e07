package c2;

/** Clears an object before it goes back into a pool. */
public interface PoolResetter {
    void reset(Object object);
}
