// Stands in for Realm (io.realm), whose native core runs on Android devices only: an in-memory replacement.
package io.realm.internal;

import android.os.Handler;
import android.os.Looper;

/** Runs work on the thread of an instance, through its looper (at once on a thread without one). */
public class RealmNotifier {

    private final Handler handler;

    public RealmNotifier() {
        Looper looper = Looper.myLooper();
        this.handler = looper != null ? new Handler(looper) : null;
    }

    /** Runs the callback on the instance's thread once the store's latest changes are visible there. */
    public void addTransactionCallback(Runnable callback) {
        post(callback);
    }

    public boolean post(Runnable work) {
        if (handler == null) {
            work.run();
            return true;
        }
        return handler.post(work);
    }
}
