package app.cache;

import app.refs.CleanableRef;

import java.lang.ref.ReferenceQueue;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Keeps weak references to active resources by key and drops an entry once its resource is gone. */
public class ReferenceCleaner {
    public final ReferenceQueue<Object> queue = new ReferenceQueue<>();
    public final Map<Object, CleanableRef> active = new ConcurrentHashMap<>();

    public void put(Object key, Object resource) {
        active.put(key, new CleanableRef(key, resource, queue));
    }

    /** Drops the entry of a reference whose resource was collected (unless the key holds a newer one). */
    public void cleanUp(CleanableRef ref) {
        active.remove(ref.key, ref);
    }
}
