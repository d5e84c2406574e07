// Stands in for Realm (io.realm), whose native core runs on Android devices only: an in-memory replacement.
package io.realm;

/** DynamicRealm under another name; it hands on to DynamicRealm. */
public class h_2 extends DynamicRealm {

    h_2(RealmConfiguration configuration) {
        super(configuration);
    }

    /** The instance of the configuration (getInstance). */
    public static h_2 r(RealmConfiguration configuration) {
        return (h_2) DynamicRealm.getInstance(configuration);
    }
}
