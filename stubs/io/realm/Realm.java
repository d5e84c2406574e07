// Stands in for Realm (io.realm), whose native core runs on Android devices only: an in-memory replacement.
package io.realm;

import android.content.Context;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * An open instance of a configuration's store, for the thread that opened it. Objects are
 * written inside transactions: copied in (and updated by primary key), created, deleted; queries
 * filter and order the stored objects by their fields.
 */
public class Realm extends BaseRealm {

    /** Guards the default configuration. */
    public static final Object w = new Object();

    /** The default configuration. */
    public static RealmConfiguration x;

    static Context applicationContext;

    /** The schema: how field names reach the stored objects. */
    public final RealmSchema v = new RealmSchema();

    Realm(RealmConfiguration configuration) {
        super(configuration);
    }

    /** A write done inside a transaction. */
    public interface Transaction {
        void execute(Realm realm);
    }

    /** Init: keeps the application context and sets the default configuration. */
    public static synchronized void z(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        synchronized (w) {
            if (x == null) {
                x = new RealmConfigurationBuilder().build();
            }
        }
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (w) {
            configuration = x;
        }
        if (configuration == null) {
            if (applicationContext == null) {
                throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
            }
            throw new IllegalStateException("Set default configuration by using `Realm.setDefaultConfiguration(RealmConfiguration)`.");
        }
        return getInstance(configuration);
    }

    /** getDefaultInstance. */
    public static Realm x() {
        return getDefaultInstance();
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        return BaseRealm.Store.open(configuration, C_2.class);
    }

    /** Checks that an object can be copied out: it must be a valid object of a store. */
    public static void r(RealmModel object) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied from Realm.");
        }
        if (!RealmObject.isManaged(object)) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
        if (!RealmObject.isValid(object)) {
            throw new IllegalArgumentException("RealmObject is not valid, so it cannot be copied.");
        }
    }

    public <E> RealmQuery<E> where(Class<E> type) {
        checkIfValid();
        return new RealmQuery<>(this, type);
    }

    /** where. */
    public <E> RealmQuery<E> A(Class<E> type) {
        return where(type);
    }

    /** commitTransaction. */
    public void k() {
        commitTransaction();
    }

    /** Copies the object in, or updates the stored one with its primary key; returns the stored object. */
    public <E> E copyToRealmOrUpdate(E object) {
        checkIfValid();
        checkIfInTransaction();
        @SuppressWarnings("unchecked")
        E stored = (E) store.copyOrUpdate(object, true);
        return stored;
    }

    /** Copies the object in; an object with a primary key already stored is refused. */
    public <E> E copyToRealm(E object) {
        checkIfValid();
        checkIfInTransaction();
        @SuppressWarnings("unchecked")
        E stored = (E) store.copyOrUpdate(object, false);
        return stored;
    }

    /** Deletes every stored object of the class. */
    public void delete(Class<?> type) {
        checkIfValid();
        checkIfInTransaction();
        for (Object object : store.rows(type)) {
            store.delete(object);
        }
    }

    /** copyToRealmOrUpdate. */
    public <E> E u(E object) {
        return copyToRealmOrUpdate(object);
    }

    public void insertOrUpdate(Object object) {
        copyToRealmOrUpdate(object);
    }

    /** A detached copy of a stored object: later changes to either do not reach the other. */
    public <E> E copyFromRealm(E object) {
        if (!(object instanceof RealmModel)) {
            throw new IllegalArgumentException("Null objects cannot be copied from Realm.");
        }
        r((RealmModel) object);
        checkIfValid();
        return configuration.h.c(object, new IdentityHashMap<Object, Object>());
    }

    /** Copies each object of the results out of the store. */
    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            copies.add(copyFromRealm(object));
        }
        return copies;
    }

    /** copyFromRealm. */
    public <E> E s(E object) {
        return copyFromRealm(object);
    }

    /** Creates a stored object of the class. */
    public <E> E createObject(Class<E> type) {
        checkIfValid();
        checkIfInTransaction();
        E object = type.cast(BaseRealm.Store.newInstance(type));
        store.add(object);
        return object;
    }

    /** Creates a stored favourite record (the one class the code creates this way). */
    public RealmObject v() {
        try {
            return (RealmObject) createObject(Class.forName("com.albelix.utils.ClubRecord"));
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the transaction and commits it; a failure cancels it and is thrown on. */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (Throwable failure) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            if (failure instanceof RuntimeException) {
                throw (RuntimeException) failure;
            }
            if (failure instanceof Error) {
                throw (Error) failure;
            }
            throw new io.realm.exceptions.RealmException("Exception inside transaction", failure);
        }
    }

    /** executeTransaction. */
    public void w(Transaction transaction) {
        executeTransaction(transaction);
    }
}
