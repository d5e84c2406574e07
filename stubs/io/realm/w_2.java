// Stands in for Realm (io.realm), whose native core runs on Android devices only: an in-memory replacement.
package io.realm;

/** The iterator of results: it walks the results as they were when it was made. */
public class w_2 extends io.realm.internal.r_2 {

    public w_2(RealmResults results) {
        super(results.snapshot());
    }
}
