package c2;

/**
 * An object kept in a pool: poolState() is its state, whose flag inPool is true while it is in the
 * pool.
 */
public interface Poolable {
    State poolState();

    final class State {
        public volatile boolean inPool;
    }
}
