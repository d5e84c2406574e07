// Stands in for Realm (io.realm), whose native core runs on Android devices only: an in-memory replacement.
package io.realm;

/** RealmAny under another name: a value of any kind, used as a query argument. */
public class E_2 {

    /** Its operator, which makes its native value. */
    public final G_2 a;

    public E_2(Object value) {
        this.a = new G_2(value);
    }
}
