package realmrx;

import java.util.IdentityHashMap;

/**
 * Counts the live subscriptions of each Realm object on one thread, so an object is let go only
 * when its last subscription ends.
 */
public final class ObjectRefCounter {
    private final IdentityHashMap<Object, Integer> counts = new IdentityHashMap<>();

    public void acquire(Object object) {
        Integer count = counts.get(object);
        counts.put(object, count == null ? 1 : count + 1);
    }

    public void release(Object object) {
        Integer count = counts.get(object);
        if (count == null) {
            throw new IllegalStateException("Object was not acquired: " + object);
        }
        if (count > 1) {
            counts.put(object, count - 1);
        } else {
            counts.remove(object);
        }
    }
}
