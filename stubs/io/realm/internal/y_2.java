// Stands in for Realm (io.realm), whose native core runs on Android devices only: an in-memory replacement.
package io.realm.internal;

/** RealmObjectProxy under another name; it hands on to RealmObjectProxy. */
public interface y_2 extends RealmObjectProxy {
}
