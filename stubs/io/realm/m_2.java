// Stands in for Realm (io.realm), whose native core runs on Android devices only: an in-memory replacement.
package io.realm;

/** RealmObject under another name; it hands on to RealmObject. */
public abstract class m_2 extends RealmObject {
}
