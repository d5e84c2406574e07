// Stands in for Realm (io.realm), whose native core runs on Android devices only: an in-memory replacement.
package io.realm.internal;

/** Capabilities under another name; it hands on to Capabilities. */
public interface a_2 extends Capabilities {
}
