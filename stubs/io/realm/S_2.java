// Stands in for Realm (io.realm), whose native core runs on Android devices only: an in-memory replacement.
package io.realm;

/** RealmModel under another name; it hands on to RealmModel (every RealmObject is one). */
public interface S_2 extends RealmModel {
}
