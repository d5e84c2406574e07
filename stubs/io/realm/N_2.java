// Stands in for Realm (io.realm), whose native core runs on Android devices only: an in-memory replacement.
package io.realm;

import java.io.File;

/** RealmConfiguration.Builder under another name. */
public class N_2 {

    /** The file name. */
    public String b = "default.realm";
    /** The encryption key, or null. */
    public byte[] c;
    /** The schema version. */
    public long d;
    /** The initial data written when the store is first made. */
    public B_2 e_3;
    /** Whether the store may be dropped when its schema changed. */
    public boolean l;

    private final File directory;

    public N_2() {
        if (Realm.applicationContext == null) {
            throw new IllegalStateException("Call Realm.init(Context) before creating a RealmConfiguration");
        }
        this.directory = Realm.applicationContext.getFilesDir();
    }

    /** build. */
    public O_2 a() {
        return new O_2(directory, b, c, d, e_3, l);
    }
}
