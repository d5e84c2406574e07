// Stands in for Realm (io.realm), whose native core runs on Android devices only: an in-memory replacement.
package io.realm.internal;

/** The version of a store: it rises with each committed transaction. */
public class VersionId {

    /** The version. */
    public final long version;

    public VersionId(long version) {
        this.version = version;
    }
}
