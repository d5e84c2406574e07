/*
 * Keeps a per-object count keyed by identity, so equal but distinct objects are counted apart.
 */
package J7;

import java.util.IdentityHashMap;
import java.util.Map;

/** Counts the references an observable holds to each realm object. */
public final class ReferenceCounter {
    private final Map<Object, Integer> counts = new IdentityHashMap<>();

    public void acquire(Object object) {
        Integer count = counts.get(object);
        counts.put(object, count == null ? 1 : count + 1);
    }

    public void release(Object object) {
        Integer count = counts.get(object);
        // Releasing an object never acquired does nothing; otherwise a count of 2 drops to 1 and a
        // count of 1 removes the entry.
        if (count == null) {
            return;
        }
        if (count > 1) {
            counts.put(object, count - 1);
        } else {
            counts.remove(object);
        }
    }
}
