// Stands in for Realm (io.realm), whose native core runs on Android devices only: an in-memory replacement.
package io.realm;

/** A stored object reached without its model class. */
public class DynamicRealmObject extends RealmObject {
}
