// Stands in for Realm (io.realm), whose native core runs on Android devices only: an in-memory replacement.
package io.realm.internal;

import io.realm.RealmFieldType;

/** A column of a stored class: its index, name and type. */
public class Property {

    private final long index;
    private final String name;
    private final RealmFieldType type;

    public Property(long index, String name, RealmFieldType type) {
        this.index = index;
        this.name = name;
        this.type = type;
    }

    /** The index. */
    public long a() {
        return index;
    }

    /** The name. */
    public String b() {
        return name;
    }

    /** The type. */
    public RealmFieldType c() {
        return type;
    }
}
