// Stands in for Realm (io.realm), whose native core runs on Android devices only: an in-memory replacement.
package io.realm;

import java.io.File;

/** RealmConfiguration under another name; it hands on to RealmConfiguration. */
public class O_2 extends RealmConfiguration {

    O_2(File directory, String name, byte[] key, long schemaVersion,
        Realm.Transaction initialData, boolean deleteRealmIfMigrationNeeded) {
        super(directory, name, key, schemaVersion, initialData, deleteRealmIfMigrationNeeded);
    }
}
