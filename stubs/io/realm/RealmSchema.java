// Stands in for Realm (io.realm), whose native core runs on Android devices only: an in-memory replacement.
package io.realm;

import io.realm.internal.objectstore.OsKeyPathMapping;

/** The schema of an instance; it holds how query field names reach the stored objects. */
public class RealmSchema {

    /** The key path mapping. */
    public final OsKeyPathMapping e = new OsKeyPathMapping();
}
