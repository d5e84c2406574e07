// Stands in for Realm (io.realm), whose native core runs on Android devices only: an in-memory replacement.
package io.realm;

/** A value of any kind, used as a query argument. */
public class RealmAny {

    /** Its operator, which makes its native value. */
    public final RealmAnyOperator operator;

    public RealmAny(Object value) {
        this.operator = new RealmAnyOperator(value);
    }
}
