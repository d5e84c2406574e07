package c2;

/** An object kept in a pool: b() is its state, whose flag a is true while it is in the pool. */
public interface b_2 {
    State b();

    final class State {
        public volatile boolean a;
    }
}
