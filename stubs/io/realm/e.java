// Stands in for Realm (io.realm), whose native core runs on Android devices only: an in-memory replacement.
package io.realm;

/** The base of the instance types under its other name; it hands on to BaseRealm. */
public abstract class e extends BaseRealm {

    e(RealmConfiguration configuration) {
        super(configuration);
    }
}
