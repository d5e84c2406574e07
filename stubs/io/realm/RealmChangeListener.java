// Stands in for Realm (io.realm), whose native core runs on Android devices only: an in-memory replacement.
package io.realm;

/** Hears that results or an object changed. */
public interface RealmChangeListener {

    /** onChange, with the results or object that changed. */
    void onChange(Object changed);
}
