// Stands in for Realm (io.realm), whose native core runs on Android devices only: an in-memory replacement.
package io.realm;

/** Realm under another name; it hands on to Realm. Every open Realm instance is one of these. */
public class C_2 extends Realm {

    C_2(RealmConfiguration configuration) {
        super(configuration);
    }

    /** The default instance (getDefaultInstance). */
    public static C_2 x() {
        return (C_2) Realm.getDefaultInstance();
    }

    /** The instance of the configuration (getInstance). */
    public static C_2 y(RealmConfiguration configuration) {
        return (C_2) Realm.getInstance(configuration);
    }
}
