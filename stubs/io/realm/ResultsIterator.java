// Stands in for Realm (io.realm), whose native core runs on Android devices only: an in-memory replacement.
package io.realm;

/** The iterator of results: it walks the results as they were when it was made. */
public class ResultsIterator extends io.realm.internal.SnapshotIterator {

    public ResultsIterator(RealmResults results) {
        super(results.snapshot());
    }
}
