// Stands in for Realm (io.realm), whose native core runs on Android devices only: an in-memory replacement.
package io.realm;

import io.realm.exceptions.RealmException;
import io.realm.internal.RealmNotifier;

/**
 * An asynchronous write transaction: run on a worker thread, it opens its own instance of the
 * configuration, runs the transaction and commits it (cancels it on failure). When the caller's
 * thread can take callbacks, the success callback then runs there, unless the caller's instance
 * was closed; a failure is thrown there.
 */
public class AsyncTransactionTask implements Runnable {

    /** The caller's instance. */
    public final BaseRealm callerRealm;

    private final RealmConfiguration configuration;
    private final Realm.Transaction transaction;
    private final boolean canDeliver;
    private final Object onSuccess;
    private final RealmNotifier notifier;

    public AsyncTransactionTask(Realm realm, RealmConfiguration configuration, Object transaction, boolean canDeliver,
               Object onSuccess, RealmNotifier notifier) {
        this.callerRealm = realm;
        this.configuration = configuration;
        this.transaction = (Realm.Transaction) transaction;
        this.canDeliver = canDeliver;
        this.onSuccess = onSuccess;
        this.notifier = notifier;
    }

    @Override
    public void run() {
        if (Thread.currentThread().isInterrupted()) {
            return;
        }
        Throwable failure = null;
        Realm worker = Realm.getInstance(configuration);
        try {
            worker.beginTransaction();
            transaction.execute(worker);
            if (!Thread.currentThread().isInterrupted()) {
                worker.commitTransaction();
            }
        } catch (Throwable t) {
            failure = t;
        } finally {
            if (worker.isInTransaction()) {
                worker.cancelTransaction();
            }
            worker.close();
        }
        if (!canDeliver) {
            if (failure != null) {
                throw new RealmException("Async transaction failed", failure);
            }
            return;
        }
        final Throwable error = failure;
        notifier.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    throw new RealmException("Async transaction failed", error);
                }
                if (!callerRealm.isClosed() && onSuccess instanceof Runnable) {
                    ((Runnable) onSuccess).run();
                }
            }
        });
    }
}
