// Stands in for Realm (io.realm), whose native core runs on Android devices only: an in-memory replacement.
package io.realm.internal;

/** The rows behind query results. */
public class OsResults {

    /** Whether the results are loaded. */
    public boolean o;

    private final Rows rows;

    /** What the rows come from. */
    public interface Rows {
        UncheckedRow rowAt(int index);

        void detachListeners();
    }

    public OsResults(Rows rows) {
        this.rows = rows;
    }

    /** The first row, or null. */
    public UncheckedRow d() {
        return rows.rowAt(0);
    }

    /** The row at the index, or null. */
    public UncheckedRow e(int index) {
        return rows.rowAt(index);
    }

    /** Removes every listener of the results. */
    public void g() {
        rows.detachListeners();
    }
}
