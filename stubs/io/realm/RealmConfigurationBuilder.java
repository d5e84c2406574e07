// Stands in for Realm (io.realm), whose native core runs on Android devices only: an in-memory replacement.
package io.realm;

import java.io.File;

/** Builds a RealmConfiguration, as RealmConfiguration.Builder does. */
public class RealmConfigurationBuilder {

    /** The file name. */
    public String name = "default.realm";
    /** The encryption key, or null. */
    public byte[] encryptionKey;
    /** The schema version. */
    public long schemaVersion;
    /** The initial data written when the store is first made. */
    public RealmTransaction initialData;
    /** Whether the store may be dropped when its schema changed. */
    public boolean deleteRealmIfMigrationNeeded;

    private final File directory;

    public RealmConfigurationBuilder() {
        if (Realm.applicationContext == null) {
            throw new IllegalStateException("Call Realm.init(Context) before creating a RealmConfiguration");
        }
        this.directory = Realm.applicationContext.getFilesDir();
    }

    /** build. */
    public RealmConfiguration build() {
        return new RealmConfiguration(directory, name, encryptionKey, schemaVersion, initialData, deleteRealmIfMigrationNeeded);
    }
}
