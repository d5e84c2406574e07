// Stands in for Realm (io.realm), whose native core runs on Android devices only: an in-memory replacement.
package io.realm.exceptions;

/** A failure of the database. */
public class RealmException extends RuntimeException {

    public RealmException(String message) {
        super(message);
    }

    public RealmException(String message, Throwable cause) {
        super(message, cause);
    }
}
