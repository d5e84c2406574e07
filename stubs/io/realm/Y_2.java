// Stands in for Realm (io.realm), whose native core runs on Android devices only: an in-memory replacement.
package io.realm;

import io.realm.internal.TableQuery;

/** RealmResults under another name; it hands on to RealmResults. */
public class Y_2<E> extends RealmResults<E> {

    Y_2(Realm realm, Class<E> type, TableQuery query, String sortField, Sort sortOrder, boolean load) {
        super(realm, type, query, sortField, sortOrder, load);
    }
}
