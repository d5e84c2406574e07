// Stands in for Realm (io.realm), whose native core runs on Android devices only: an in-memory replacement.
package io.realm.internal;

/** The version of a store: it rises with each committed transaction. */
public class s_2 {

    /** The version. */
    public final long e;

    public s_2(long version) {
        this.e = version;
    }
}
