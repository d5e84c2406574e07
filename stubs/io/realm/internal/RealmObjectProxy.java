// Stands in for Realm (io.realm), whose native core runs on Android devices only: an in-memory replacement.
package io.realm.internal;

/**
 * A stored object that reads its fields from the store. This replacement keeps plain objects, so
 * no object is one; model constructors only ask.
 */
public interface RealmObjectProxy {

    void realm$injectObjectContext();

    /** realm$injectObjectContext. */
    void a();
}
