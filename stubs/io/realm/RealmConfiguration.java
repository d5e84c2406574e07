// Stands in for Realm (io.realm), whose native core runs on Android devices only: an in-memory replacement.
package io.realm;

import io.realm.internal.RealmProxyMediator;

import java.io.File;

/** What a store is: its file (which names the in-memory store), key, schema version and initial data. */
public class RealmConfiguration {

    /** The canonical path of the file; one store per path. */
    public final String c;

    /** Copies objects out of the store. */
    public final RealmProxyMediator h = new RealmProxyMediator() {
        @Override
        public <E> E c(E object, java.util.Map<Object, Object> cache) {
            return RealmObject.detachedCopy(object, cache);
        }
    };

    final String name;
    final byte[] key;
    final long schemaVersion;
    final Realm.Transaction initialData;
    final boolean deleteRealmIfMigrationNeeded;

    RealmConfiguration(File directory, String name, byte[] key, long schemaVersion,
                       Realm.Transaction initialData, boolean deleteRealmIfMigrationNeeded) {
        File file = new File(directory, name);
        String path;
        try {
            path = file.getCanonicalPath();
        } catch (java.io.IOException e) {
            path = file.getAbsolutePath();
        }
        this.c = path;
        this.name = name;
        this.key = key;
        this.schemaVersion = schemaVersion;
        this.initialData = initialData;
        this.deleteRealmIfMigrationNeeded = deleteRealmIfMigrationNeeded;
    }

    public String getPath() {
        return c;
    }

    public long getSchemaVersion() {
        return schemaVersion;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof RealmConfiguration && ((RealmConfiguration) other).c.equals(c);
    }

    @Override
    public int hashCode() {
        return c.hashCode();
    }
}
