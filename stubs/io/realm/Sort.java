// Stands in for Realm (io.realm), whose native core runs on Android devices only: an in-memory replacement.
package io.realm;

/** The order of sorted results. */
public enum Sort {
    ASCENDING,
    DESCENDING
}
