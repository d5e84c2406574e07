// Stands in for Realm (io.realm), whose native core runs on Android devices only: an in-memory replacement.
package io.realm;

/**
 * Realm.Transaction under another name: a write done inside a transaction. Implementers write
 * either o(C_2) or o(Realm); each form hands on to the other, so one of them must be written.
 */
public interface B_2 extends Realm.Transaction {

    default void o(C_2 realm) {
        o((Realm) realm);
    }

    default void o(Realm realm) {
        o((C_2) realm);
    }

    @Override
    default void execute(Realm realm) {
        o((C_2) realm);
    }
}
