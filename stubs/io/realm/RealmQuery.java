// Stands in for Realm (io.realm), whose native core runs on Android devices only: an in-memory replacement.
package io.realm;

import io.realm.internal.TableQuery;

/** A query on the stored objects of one class: comparisons joined by AND, then findAll or findFirst. */
public class RealmQuery<E> {

    /** The instance the query runs on. */
    public final Realm a;
    /** Its conditions. */
    public final TableQuery b = new TableQuery();

    final Class<E> type;

    RealmQuery(Realm realm, Class<E> type) {
        this.a = realm;
        this.type = type;
    }

    public RealmQuery<E> equalTo(String field, String value) {
        a.checkIfValid();
        b.equalTo(a.v.e, field, value);
        return this;
    }

    /** equalTo. */
    public RealmQuery<E> d(String field, String value) {
        return equalTo(field, value);
    }

    public RealmQuery<E> equalTo(String field, Integer value) {
        a.checkIfValid();
        b.equalTo(a.v.e, field, value);
        return this;
    }

    /** equalTo, the value first. */
    public RealmQuery<E> c(Integer value, String field) {
        return equalTo(field, value);
    }

    /** and(): conditions are joined by AND anyway. */
    public RealmQuery<E> g() {
        a.checkIfValid();
        return this;
    }

    /** and(): conditions are joined by AND anyway. */
    public RealmQuery<E> b() {
        a.checkIfValid();
        return this;
    }

    public RealmResults<E> findAll() {
        return e();
    }

    /** findAll: the matching objects, in the order they were stored. */
    public RealmResults<E> e() {
        a.checkIfValid();
        return a(b, true);
    }

    /** The results of the conditions; loadResults false leaves them to load later (asynchronously). */
    public RealmResults<E> a(TableQuery query, boolean loadResults) {
        a.checkIfValid();
        return new RealmResults<>(a, type, query, null, null, loadResults);
    }

    public E findFirst() {
        return f();
    }

    /** findFirst: the first matching object, or null. */
    public E f() {
        a.checkIfValid();
        for (Object object : a.store.rows(type)) {
            if (b.matches(object)) {
                return type.cast(object);
            }
        }
        return null;
    }

    public long count() {
        return e().size();
    }
}
