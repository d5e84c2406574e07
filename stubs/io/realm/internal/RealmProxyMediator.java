// Stands in for Realm (io.realm), whose native core runs on Android devices only: an in-memory replacement.
package io.realm.internal;

import java.util.Map;

/** Makes detached copies of stored objects. */
public abstract class RealmProxyMediator {

    /** createDetachedCopy: a copy of the object and the objects it links to, each copied once through the cache. */
    public abstract <E> E c(E object, Map<Object, Object> cache);
}
