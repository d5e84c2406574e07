// Stands in for Realm (io.realm), whose native core runs on Android devices only: an in-memory replacement.
package io.realm;

/** A cached entry of an open store, as the code's pair type holds it; nothing reads it. */
public class CachedRealmEntry {
}
