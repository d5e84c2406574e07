// Stands in for Realm (io.realm), whose native core runs on Android devices only: an in-memory replacement.
package io.realm.log;

import android.util.Log;

/** The database's log. */
public final class RealmLog {

    private RealmLog() {
    }

    /** Logs a warning, formatted with the arguments. */
    public static void c(String format, Object... arguments) {
        Log.w("REALM_JAVA", arguments.length > 0 ? String.format(format, arguments) : format);
    }
}
