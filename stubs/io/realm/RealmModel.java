// Stands in for Realm (io.realm), whose native core runs on Android devices only: an in-memory replacement.
package io.realm;

/** Marks a model class whose objects the store can keep. */
public interface RealmModel {
}
