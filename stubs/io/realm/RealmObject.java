// Stands in for Realm (io.realm), whose native core runs on Android devices only: an in-memory replacement.
package io.realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The base of model classes. An object made with new is unmanaged; the store keeps its own
 * objects (copied in, or created), which stay valid until they are deleted.
 */
public abstract class RealmObject implements RealmModel {

    /** The store each stored object belongs to. */
    private static final Map<Object, BaseRealm.Store> OWNERS =
            Collections.synchronizedMap(new IdentityHashMap<Object, BaseRealm.Store>());

    static void own(Object object, BaseRealm.Store store) {
        OWNERS.put(object, store);
    }

    static BaseRealm.Store owner(Object object) {
        return OWNERS.get(object);
    }

    /** Whether the object was ever stored. */
    public static boolean isManaged(RealmModel object) {
        return owner(object) != null;
    }

    /** An unmanaged object is valid; a stored one until it is deleted. */
    public static boolean isValid(RealmModel object) {
        BaseRealm.Store store = owner(object);
        return store == null || store.isManaged(object);
    }

    public boolean isValid() {
        return isValid(this);
    }

    public boolean isManaged() {
        return isManaged(this);
    }

    /** Deletes the stored object; it needs a write transaction. */
    public static void deleteFromRealm(RealmModel object) {
        BaseRealm.Store store = owner(object);
        if (store == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        if (!store.isManaged(object)) {
            throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        }
        if (store.writer != Thread.currentThread()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
        store.delete(object);
    }

    public void deleteFromRealm() {
        deleteFromRealm(this);
    }

    /** A copy that later changes of the stored object do not reach. */
    public static <E extends RealmModel> E freeze(E object) {
        if (!isManaged(object)) {
            throw new IllegalArgumentException("It is only possible to freeze valid managed Realm objects.");
        }
        if (!isValid(object)) {
            throw new IllegalStateException("It is only possible to freeze valid managed Realm objects.");
        }
        return detachedCopy(object, new IdentityHashMap<Object, Object>());
    }

    @SuppressWarnings("unchecked")
    static <E> E detachedCopy(E object, Map<Object, Object> cache) {
        return (E) BaseRealm.Store.copyObject(object, cache, null);
    }

    /** The listener (a change listener) hears of each committed change of the store. */
    public static void addChangeListener(RealmModel object, Object listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        BaseRealm.Store store = owner(object);
        if (store == null) {
            throw new IllegalArgumentException("Cannot add listener from this unmanaged RealmObject (created outside of Realm)");
        }
        synchronized (store) {
            List<Object> listeners = store.objectListeners.get(object);
            if (listeners == null) {
                listeners = new ArrayList<>();
                store.objectListeners.put(object, listeners);
            }
            listeners.add(new BaseRealm.Delivery(listener));
        }
    }

    public void addChangeListener(Object listener) {
        addChangeListener(this, listener);
    }

    public static void removeChangeListener(RealmModel object, Object listener) {
        BaseRealm.Store store = owner(object);
        if (store == null) {
            throw new IllegalArgumentException("Cannot remove listener from this unmanaged RealmObject (created outside of Realm)");
        }
        synchronized (store) {
            List<Object> listeners = store.objectListeners.get(object);
            if (listeners == null) {
                return;
            }
            for (Iterator<Object> it = listeners.iterator(); it.hasNext(); ) {
                if (((BaseRealm.Delivery) it.next()).listener == listener) {
                    it.remove();
                }
            }
            if (listeners.isEmpty()) {
                store.objectListeners.remove(object);
            }
        }
    }

    public void removeChangeListener(Object listener) {
        removeChangeListener(this, listener);
    }
}
