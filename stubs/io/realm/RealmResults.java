// Stands in for Realm (io.realm), whose native core runs on Android devices only: an in-memory replacement.
package io.realm;

import io.realm.internal.OsResults;
import io.realm.internal.TableQuery;
import io.realm.internal.UncheckedRow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * The objects a query found. The results are live: after each committed change they read the
 * store again, so deleted objects drop out and new matches come in. Listeners hear of each change
 * on the thread that added them.
 */
public class RealmResults<E> extends java.util.AbstractList<E> {

    /** The instance the results belong to. */
    public final BaseRealm e_3;
    /** The rows behind the results. */
    public final OsResults n;
    /** The results read in order. */
    public final Rows o = new Rows();

    final Realm realm;
    final Class<E> type;
    final TableQuery query;
    final String sortField;
    final Sort sortOrder;
    private List<Object> rows = Collections.emptyList();
    private long version = -1;
    final List<BaseRealm.Delivery> listeners = new ArrayList<>();

    RealmResults(Realm realm, Class<E> type, TableQuery query, String sortField, Sort sortOrder, boolean load) {
        this.realm = realm;
        this.e_3 = realm;
        this.type = type;
        this.query = query.copy();
        this.sortField = sortField;
        this.sortOrder = sortOrder;
        this.n = new OsResults(new OsResults.Rows() {
            @Override
            public UncheckedRow rowAt(int index) {
                List<Object> all = rows();
                return index < all.size() ? new UncheckedRow(all.get(index)) : null;
            }

            @Override
            public void detachListeners() {
                removeAllChangeListeners();
            }
        });
        if (load) {
            load();
        }
    }

    /** The results in order; p() is the first one. */
    public final class Rows {
        /** first(): the first object; none throws. */
        public E p() {
            if (isEmpty()) {
                throw new IndexOutOfBoundsException("No results were found.");
            }
            return get(0);
        }
    }

    /** Reads the store again if it changed since the last read. */
    synchronized List<Object> rows() {
        if (n.o && version != realm.store.version) {
            load();
        }
        return rows;
    }

    synchronized void load() {
        long readVersion = realm.store.version;
        List<Object> found = new ArrayList<>();
        for (Object object : realm.store.rows(type)) {
            if (query.matches(object)) {
                found.add(object);
            }
        }
        if (sortField != null) {
            final io.realm.internal.objectstore.OsKeyPathMapping mapping = realm.v.e;
            final boolean descending = sortOrder == Sort.DESCENDING;
            Collections.sort(found, new Comparator<Object>() {
                @Override
                public int compare(Object left, Object right) {
                    int order = TableQuery.compare(mapping.value(left, sortField), mapping.value(right, sortField));
                    return descending ? -order : order;
                }
            });
        }
        rows = found;
        version = readVersion;
        n.o = true;
    }

    @Override
    public E get(int index) {
        return type.cast(rows().get(index));
    }

    @Override
    public int size() {
        return rows().size();
    }

    /** A snapshot of the results as they are now. */
    List<Object> snapshot() {
        return new ArrayList<>(rows());
    }

    @Override
    public Iterator<E> iterator() {
        @SuppressWarnings("unchecked")
        Iterator<E> iterator = new ResultsIterator(this);
        return iterator;
    }

    /** deleteAllFromRealm: deletes every object of the results; it needs a write transaction. */
    public boolean e() {
        realm.checkIfValid();
        realm.checkIfInTransaction();
        List<Object> all = snapshot();
        for (Object object : all) {
            realm.store.delete(object);
        }
        return !all.isEmpty();
    }

    public boolean deleteAllFromRealm() {
        return e();
    }

    /** sort: the same results ordered by the field. */
    public RealmResults<E> g(String field, Sort order) {
        realm.checkIfValid();
        return new RealmResults<>(realm, type, query, field, order, true);
    }

    public RealmResults<E> sort(String field, Sort order) {
        return g(field, order);
    }

    /**
     * addChangeListener: the listener hears of each change. Results that are not loaded yet load
     * on this thread's looper and the listener then hears of them.
     */
    public void d(RealmChangeListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        realm.checkIfValid();
        if (android.os.Looper.myLooper() == null) {
            throw new IllegalStateException("Realm cannot be automatically updated on a thread without a looper.");
        }
        final BaseRealm.Delivery delivery = new BaseRealm.Delivery(listener);
        synchronized (this) {
            listeners.add(delivery);
        }
        realm.store.watch(this);
        if (!n.o) {
            delivery.handler.post(new Runnable() {
                @Override
                public void run() {
                    if (realm.isClosed()) {
                        return;
                    }
                    load();
                    boolean still;
                    synchronized (RealmResults.this) {
                        still = listeners.contains(delivery);
                    }
                    if (still) {
                        delivery.deliver(RealmResults.this);
                    }
                }
            });
        }
    }

    /** Removes every listener. */
    public synchronized void removeAllChangeListeners() {
        listeners.clear();
    }

    /** After a committed change: the listeners hear of it. */
    void deliverChange() {
        List<BaseRealm.Delivery> current;
        synchronized (this) {
            current = new ArrayList<>(listeners);
        }
        for (BaseRealm.Delivery delivery : current) {
            delivery.deliver(this);
        }
    }
}
