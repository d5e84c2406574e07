// Stands in for Realm (io.realm), whose native core runs on Android devices only: an in-memory replacement.
package io.realm.internal;

import android.os.Looper;

import java.io.File;

/** The store as one instance sees it: its version, its transactions and its thread's capabilities. */
public class OsSharedRealm {

    /** What the instance's thread can do (deliver changes on a looper). */
    public final Capabilities capabilities;
    /** Posts work to the instance's thread. */
    public final RealmNotifier realmNotifier;

    private final Store store;

    /** The store behind the instance. */
    public interface Store {
        long version();

        void begin();

        void commit();

        long schemaVersion();

        void setSchemaVersion();

        void writeCopy(File file);
    }

    public OsSharedRealm(Store store) {
        this.store = store;
        this.capabilities = capabilitiesOfThisThread();
        this.realmNotifier = new RealmNotifier();
    }

    /** The app's capabilities of the current thread (its looper, and whether it is an IntentService worker). */
    private static Capabilities capabilitiesOfThisThread() {
        try {
            return (Capabilities) Class.forName("app.ui.SharedHolder").getConstructor(int.class).newInstance(0);
        } catch (ReflectiveOperationException | LinkageError | ClassCastException e) {
            return new Capabilities() {
            };
        }
    }

    public VersionId getVersionID() {
        return new VersionId(store.version());
    }

    public void beginTransaction() {
        store.begin();
    }

    public void commitTransaction() {
        store.commit();
    }

    long schemaVersion() {
        return store.schemaVersion();
    }

    void setSchemaVersion() {
        store.setSchemaVersion();
    }

    /** Copies the store's objects into the store of the file (the key is kept by that store's configuration). */
    public void writeCopy(File file, byte[] key) {
        if (file.exists()) {
            throw new IllegalArgumentException("The destination file must not exist: " + file);
        }
        store.writeCopy(file);
    }
}
