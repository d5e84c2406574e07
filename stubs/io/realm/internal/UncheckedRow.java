// Stands in for Realm (io.realm), whose native core runs on Android devices only: an in-memory replacement.
package io.realm.internal;

/** One stored object, as a row of results. */
public class UncheckedRow {

    /** The stored object. */
    public final Object object;

    public UncheckedRow(Object object) {
        this.object = object;
    }
}
