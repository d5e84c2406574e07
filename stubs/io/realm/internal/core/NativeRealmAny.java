// Stands in for Realm (io.realm), whose native core runs on Android devices only: an in-memory replacement.
package io.realm.internal.core;

import java.util.HashMap;
import java.util.Map;

/** A query argument value, reached through a handle (its "native pointer"). */
public class NativeRealmAny {

    private static final Map<Long, Object> VALUES = new HashMap<>();
    private static long nextHandle = 1;

    private final long handle;

    public NativeRealmAny(Object value) {
        synchronized (VALUES) {
            handle = nextHandle++;
            VALUES.put(handle, value);
        }
    }

    public long getNativePtr() {
        return handle;
    }

    /** The value behind a handle. */
    public static Object valueOf(long handle) {
        synchronized (VALUES) {
            if (!VALUES.containsKey(handle)) {
                throw new IllegalArgumentException("Unknown query argument handle " + handle);
            }
            return VALUES.get(handle);
        }
    }
}
