// Stands in for Realm (io.realm), whose native core runs on Android devices only: an in-memory replacement.
package io.realm.internal;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/** Iterates a snapshot of results, so objects may be deleted while iterating. */
public abstract class SnapshotIterator implements Iterator {

    private final List<Object> snapshot;
    private int next;

    protected SnapshotIterator(List<Object> snapshot) {
        this.snapshot = snapshot;
    }

    @Override
    public boolean hasNext() {
        return next < snapshot.size();
    }

    @Override
    public Object next() {
        if (next >= snapshot.size()) {
            throw new NoSuchElementException("Cannot access index " + next + " when size is " + snapshot.size());
        }
        return snapshot.get(next++);
    }
}
