// Stands in for Realm (io.realm), whose native core runs on Android devices only: an in-memory replacement.
package io.realm.internal;

/** The schema version kept with a store. */
public final class OsObjectStore {

    private OsObjectStore() {
    }

    /** The schema version, or -1 when none was set. */
    public static long b(OsSharedRealm sharedRealm) {
        return sharedRealm.schemaVersion();
    }

    /** Sets the schema version to the configuration's. */
    public static void d(OsSharedRealm sharedRealm) {
        sharedRealm.setSchemaVersion();
    }
}
