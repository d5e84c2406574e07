// Stands in for Realm (io.realm), whose native core runs on Android devices only: an in-memory replacement.
package io.realm;

import io.realm.internal.core.NativeRealmAny;

/** The operator of a RealmAny value: it makes the value's native form, cached in nativeValue. */
public class RealmAnyOperator {

    /** The native value, once made. */
    public NativeRealmAny nativeValue;

    private final Object value;

    RealmAnyOperator(Object value) {
        this.value = value;
    }

    /** Makes the native value. An unmanaged model object is no valid argument. */
    public NativeRealmAny createNativeValue() {
        if (value instanceof RealmModel && !RealmObject.isManaged((RealmModel) value)) {
            throw new IllegalStateException("Unmanaged Realm objects cannot be turned into query arguments.");
        }
        return new NativeRealmAny(value);
    }
}
