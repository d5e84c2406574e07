package app.rx;

import java.util.IdentityHashMap;

/**
 * Counts, per Realm object, the live subscriptions observing it, so an object is let go only when
 * its last subscription ends.
 */
public final class RealmRegistry {
    private final IdentityHashMap<Object, Integer> counts = new IdentityHashMap<>();

    public void register(Object object) {
        Integer count = counts.get(object);
        counts.put(object, count == null ? 1 : count + 1);
    }

    public void unregister(Object object) {
        Integer count = counts.get(object);
        if (count == null) {
            throw new IllegalStateException("Object was not registered: " + object);
        }
        if (count > 1) {
            counts.put(object, count - 1);
        } else {
            counts.remove(object);
        }
    }

    public boolean isRegistered(Object object) {
        return counts.containsKey(object);
    }
}
