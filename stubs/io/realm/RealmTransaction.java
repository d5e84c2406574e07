// Stands in for Realm (io.realm), whose native core runs on Android devices only: an in-memory replacement.
package io.realm;

/**
 * A Realm.Transaction: a write done inside a transaction. Implementers write
 * either write(C_2) or write(Realm); each form hands on to the other, so one of them must be written.
 */
public interface RealmTransaction extends Realm.Transaction {

    default void write(C_2 realm) {
        write((Realm) realm);
    }

    default void write(Realm realm) {
        write((C_2) realm);
    }

    @Override
    default void execute(Realm realm) {
        write((C_2) realm);
    }
}
