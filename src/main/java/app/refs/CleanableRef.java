package app.refs;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/** A weak reference to a resource; enqueued once the resource is gone, so its entry can be cleaned. */
public class CleanableRef extends WeakReference<Object> {
    public final Object key;

    public CleanableRef(Object key, Object referent, ReferenceQueue<Object> queue) {
        super(referent, queue);
        this.key = key;
    }
}
