// Stands in for Realm (io.realm), whose native core runs on Android devices only: an in-memory replacement.
package io.realm;

/** The stored-field accessors of a message model (realmGet$/realmSet$), which the model writes itself. */
public interface n0_2 {
}
