package bitmappool;

/**
 * A key of a grouped pool that is itself pooled: offer() hands it back for reuse once the pool no
 * longer holds it.
 */
public interface PoolKey {
    void offer();
}
