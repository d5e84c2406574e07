// Stands in for Realm (io.realm), whose native core runs on Android devices only: an in-memory replacement.
package io.realm.internal;

/** What the thread of an instance can do. */
public interface Capabilities {
}
