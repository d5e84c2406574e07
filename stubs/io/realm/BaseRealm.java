// Stands in for Realm (io.realm), whose native core runs on Android devices only: an in-memory replacement.
package io.realm;

import android.os.Looper;

import io.realm.internal.OsSharedRealm;
import io.realm.internal.UncheckedRow;

import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

/**
 * One open instance of a store. Each configuration (its file path) has one in-memory store that
 * all instances of that configuration share; an instance belongs to the thread that opened it.
 */
public abstract class BaseRealm implements Closeable {

    /** Runs asynchronous write transactions. */
    public static final AbstractExecutorService asyncTaskExecutor = new ThreadPoolExecutor(
            1, 1, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

    public final RealmConfiguration configuration;
    public final RealmConfiguration n;
    public final OsSharedRealm sharedRealm;
    public final OsSharedRealm p;

    final Store store;
    final Thread thread;
    int references = 1;
    boolean closed;

    BaseRealm(RealmConfiguration configuration) {
        this.configuration = configuration;
        this.n = configuration;
        this.store = Store.forConfiguration(configuration);
        this.thread = Thread.currentThread();
        final RealmConfiguration config = configuration;
        final Store shared = store;
        this.sharedRealm = new OsSharedRealm(new OsSharedRealm.Store() {
            @Override
            public long version() {
                return shared.version;
            }

            @Override
            public void begin() {
                shared.begin();
            }

            @Override
            public void commit() {
                shared.commit();
            }

            @Override
            public long schemaVersion() {
                return shared.schemaVersion;
            }

            @Override
            public void setSchemaVersion() {
                shared.schemaVersion = config.schemaVersion;
            }

            @Override
            public void writeCopy(java.io.File file) {
                // Writes no file: the copy goes into the in-memory store kept for the file's path
                // and replaces whatever that store held, whereas Realm's writeCopyTo writes a real
                // file and throws if the file already exists.
                shared.copyInto(Store.forPath(file));
            }
        });
        this.p = this.sharedRealm;
    }

    public RealmConfiguration getConfiguration() {
        return configuration;
    }

    public boolean isClosed() {
        return closed;
    }

    /** Instances are never frozen here. */
    public boolean isFrozen() {
        return false;
    }

    public boolean isInTransaction() {
        return store.writer == Thread.currentThread();
    }

    public void checkIfValid() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
        if (thread != Thread.currentThread()) {
            throw new IllegalStateException("Realm access from incorrect thread. Realm objects can only be accessed on the thread they were created.");
        }
    }

    /** checkIfValid. */
    public void b() {
        checkIfValid();
    }

    void checkIfInTransaction() {
        if (!isInTransaction()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    public void beginTransaction() {
        checkIfValid();
        store.begin();
    }

    public void commitTransaction() {
        checkIfValid();
        store.commit();
    }

    public void cancelTransaction() {
        checkIfValid();
        store.cancel();
    }

    /** Deletes every object of every class. */
    public void deleteAll() {
        checkIfValid();
        checkIfInTransaction();
        store.deleteAll();
    }

    /** The object a row holds, as the given class. */
    public Object m(Class type, UncheckedRow row) {
        checkIfValid();
        return type.cast(row.object);
    }

    @Override
    public void close() {
        if (closed) {
            return;
        }
        if (thread != Thread.currentThread()) {
            throw new IllegalStateException("Realm access from incorrect thread. Realm instance can only be closed on the thread it was created.");
        }
        if (--references > 0) {
            return;
        }
        if (isInTransaction()) {
            store.cancel();
        }
        closed = true;
        Store.forget(this);
    }

    // ---- the shared in-memory store of one configuration ----

    static final class Store {
        /**
         * Stores live only in this static map for the life of the process, and nothing is written
         * to the file at their path, unlike Realm, which keeps the data in that file and finds it
         * again after a restart.
         */
        private static final Map<String, Store> STORES = new HashMap<>();
        private static final Map<String, Map<Thread, BaseRealm>> OPEN = new HashMap<>();

        final String path;
        final Map<Class<?>, List<Object>> tables = new LinkedHashMap<>();
        final Set<Object> managed = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());
        final ReentrantLock lock = new ReentrantLock();
        volatile Thread writer;
        long version;
        long schemaVersion = -1;
        private Map<Class<?>, List<Object>> savedTables;
        private Map<Object, Map<Field, Object>> savedValues;
        final List<WeakReference<RealmResults>> watchedResults = new ArrayList<>();
        final Map<Object, List<Object>> objectListeners = new IdentityHashMap<>();

        private Store(String path) {
            this.path = path;
        }

        static synchronized Store forConfiguration(RealmConfiguration configuration) {
            Store store = STORES.get(configuration.c);
            if (store == null) {
                store = new Store(configuration.c);
                STORES.put(configuration.c, store);
            }
            return store;
        }

        static synchronized Store forPath(java.io.File file) {
            String path;
            try {
                path = file.getCanonicalPath();
            } catch (java.io.IOException e) {
                path = file.getAbsolutePath();
            }
            Store store = STORES.get(path);
            if (store == null) {
                store = new Store(path);
                STORES.put(path, store);
            }
            return store;
        }

        /** The thread's open instance of the configuration, counted once more, or a new one. */
        @SuppressWarnings("unchecked")
        static <T extends BaseRealm> T open(RealmConfiguration configuration, Class<T> kind) {
            boolean created;
            T realm;
            synchronized (Store.class) {
                // The initial-data transaction runs the first time this process opens the path,
                // whereas Realm runs it only when it creates the file, so here it runs again after
                // every restart of the process.
                created = !STORES.containsKey(configuration.c);
                Map<Thread, BaseRealm> open = OPEN.get(configuration.c + "#" + kind.getName());
                if (open == null) {
                    open = new HashMap<>();
                    OPEN.put(configuration.c + "#" + kind.getName(), open);
                }
                BaseRealm existing = open.get(Thread.currentThread());
                if (existing != null && !existing.closed) {
                    existing.references++;
                    return (T) existing;
                }
                realm = kind == DynamicRealm.class ? (T) new DynamicRealm(configuration) : (T) new C_2(configuration);
                open.put(Thread.currentThread(), realm);
            }
            if (created && configuration.initialData != null && realm instanceof Realm) {
                realm.beginTransaction();
                try {
                    configuration.initialData.execute((Realm) realm);
                    realm.commitTransaction();
                } catch (RuntimeException | Error failure) {
                    if (realm.isInTransaction()) {
                        realm.cancelTransaction();
                    }
                    throw failure;
                }
            }
            return realm;
        }

        static synchronized void forget(BaseRealm realm) {
            Map<Thread, BaseRealm> open = OPEN.get(realm.configuration.c + "#"
                    + (realm instanceof DynamicRealm ? DynamicRealm.class : C_2.class).getName());
            if (open != null && open.get(realm.thread) == realm) {
                open.remove(realm.thread);
            }
        }

        synchronized List<Object> table(Class<?> type) {
            List<Object> table = tables.get(type);
            if (table == null) {
                table = new ArrayList<>();
                tables.put(type, table);
            }
            return table;
        }

        /** A snapshot of the objects of the class and its subclasses, in insertion order. */
        synchronized List<Object> rows(Class<?> type) {
            List<Object> rows = new ArrayList<>();
            for (Map.Entry<Class<?>, List<Object>> entry : tables.entrySet()) {
                if (type.isAssignableFrom(entry.getKey())) {
                    rows.addAll(entry.getValue());
                }
            }
            return rows;
        }

        synchronized boolean isManaged(Object object) {
            return managed.contains(object);
        }

        void begin() {
            if (writer == Thread.currentThread()) {
                throw new IllegalStateException("The Realm is already in a write transaction in " + path);
            }
            lock.lock();
            synchronized (this) {
                writer = Thread.currentThread();
                savedTables = new LinkedHashMap<>();
                for (Map.Entry<Class<?>, List<Object>> entry : tables.entrySet()) {
                    savedTables.put(entry.getKey(), new ArrayList<>(entry.getValue()));
                }
                savedValues = new IdentityHashMap<>();
                for (Object object : managed) {
                    savedValues.put(object, readFields(object));
                }
            }
        }

        void commit() {
            if (writer != Thread.currentThread()) {
                throw new IllegalStateException("Changes cannot be committed. The Realm is not in a write transaction.");
            }
            synchronized (this) {
                version++;
                savedTables = null;
                savedValues = null;
                writer = null;
            }
            lock.unlock();
            notifyListeners();
        }

        void cancel() {
            if (writer != Thread.currentThread()) {
                throw new IllegalStateException("Changes cannot be cancelled. The Realm is not in a write transaction.");
            }
            synchronized (this) {
                tables.clear();
                tables.putAll(savedTables);
                managed.clear();
                for (Map.Entry<Object, Map<Field, Object>> entry : savedValues.entrySet()) {
                    managed.add(entry.getKey());
                    writeFields(entry.getKey(), entry.getValue());
                }
                savedTables = null;
                savedValues = null;
                writer = null;
            }
            lock.unlock();
        }

        synchronized void add(Object object) {
            table(object.getClass()).add(object);
            managed.add(object);
            RealmObject.own(object, this);
        }

        synchronized void delete(Object object) {
            List<Object> table = tables.get(object.getClass());
            if (table != null) {
                for (Iterator<Object> it = table.iterator(); it.hasNext(); ) {
                    if (it.next() == object) {
                        it.remove();
                    }
                }
            }
            managed.remove(object);
        }

        synchronized void deleteAll() {
            for (Object object : new ArrayList<>(managed)) {
                delete(object);
            }
            tables.clear();
        }

        /** Copies every object of this store into the other one, replacing what it held. */
        void copyInto(Store other) {
            Map<Object, Object> copies = new IdentityHashMap<>();
            synchronized (this) {
                synchronized (other) {
                    other.tables.clear();
                    other.managed.clear();
                    for (List<Object> table : tables.values()) {
                        for (Object object : table) {
                            Object copy = copyObject(object, copies, other);
                            if (!other.isManaged(copy)) {
                                other.add(copy);
                            }
                        }
                    }
                    other.version++;
                }
            }
        }

        synchronized void watch(RealmResults results) {
            for (WeakReference<RealmResults> ref : watchedResults) {
                if (ref.get() == results) {
                    return;
                }
            }
            watchedResults.add(new WeakReference<>(results));
        }

        private void notifyListeners() {
            List<RealmResults> results = new ArrayList<>();
            Map<Object, List<Object>> objects;
            synchronized (this) {
                for (Iterator<WeakReference<RealmResults>> it = watchedResults.iterator(); it.hasNext(); ) {
                    RealmResults live = it.next().get();
                    if (live == null) {
                        it.remove();
                    } else {
                        results.add(live);
                    }
                }
                objects = new IdentityHashMap<>();
                for (Map.Entry<Object, List<Object>> entry : objectListeners.entrySet()) {
                    objects.put(entry.getKey(), new ArrayList<>(entry.getValue()));
                }
            }
            for (RealmResults live : results) {
                live.deliverChange();
            }
            for (Map.Entry<Object, List<Object>> entry : objects.entrySet()) {
                for (Object delivery : entry.getValue()) {
                    ((Delivery) delivery).deliver(entry.getKey());
                }
            }
        }

        // ---- copying objects field by field ----

        /** The persisted fields of a model class: its own and its model superclasses' fields. */
        static List<Field> fields(Class<?> type) {
            List<Field> fields = new ArrayList<>();
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                if (c.getName().startsWith("io.realm.")) {
                    break;
                }
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    // No annotation is checked, so a field marked @Ignore is still copied, saved
                    // and restored here, while Realm leaves such fields out of what it stores.
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                        continue;
                    }
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
            return fields;
        }

        static Map<Field, Object> readFields(Object object) {
            Map<Field, Object> values = new LinkedHashMap<>();
            try {
                for (Field field : fields(object.getClass())) {
                    values.put(field, field.get(object));
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            return values;
        }

        static void writeFields(Object object, Map<Field, Object> values) {
            try {
                for (Map.Entry<Field, Object> entry : values.entrySet()) {
                    entry.getKey().set(object, entry.getValue());
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        static Object newInstance(Class<?> type) {
            try {
                Constructor<?> constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
                return constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Could not create an object of " + type.getName()
                        + ": a model class needs a constructor without arguments.", e);
            }
        }

        /**
         * A copy of the object: model objects it links to are copied as well (once each, through
         * the cache). With a target store the copies are added to it, otherwise they stay detached.
         */
        static Object copyObject(Object source, Map<Object, Object> cache, Store target) {
            Object cached = cache.get(source);
            if (cached != null) {
                return cached;
            }
            Object copy = newInstance(source.getClass());
            cache.put(source, copy);
            try {
                for (Field field : fields(source.getClass())) {
                    field.set(copy, copyValue(field.get(source), cache, target));
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            return copy;
        }

        @SuppressWarnings("unchecked")
        static Object copyValue(Object value, Map<Object, Object> cache, Store target) {
            if (value instanceof RealmModel) {
                if (target != null && target.isManaged(value)) {
                    return value;
                }
                Object copy = copyObject(value, cache, target);
                if (target != null && !target.isManaged(copy)) {
                    target.add(copy);
                }
                return copy;
            }
            if (value instanceof List) {
                List<Object> list = new ArrayList<>();
                for (Object item : (Collection<Object>) value) {
                    list.add(copyValue(item, cache, target));
                }
                try {
                    List<Object> same = (List<Object>) newInstance(value.getClass());
                    same.addAll(list);
                    return same;
                } catch (RuntimeException e) {
                    return list;
                }
            }
            return value;
        }

        /** The field marked as primary key, or null. */
        static Field primaryKey(Class<?> type) {
            for (Field field : fields(type)) {
                if (field.isAnnotationPresent(io.realm.annotations.PrimaryKey.class)) {
                    return field;
                }
            }
            return null;
        }

        /**
         * Copies an object in, or updates the stored object with the same primary key. An object
         * already in this store is returned as it is.
         */
        Object copyOrUpdate(Object object, boolean update) {
            if (object == null) {
                throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
            }
            synchronized (this) {
                if (isManaged(object)) {
                    return object;
                }
                Field key = primaryKey(object.getClass());
                // With update set, an object of a class without a primary key is still copied in
                // as a new object here, while Realm's copyToRealmOrUpdate throws for such a class.
                if (key != null) {
                    try {
                        Object keyValue = key.get(object);
                        for (Object stored : table(object.getClass())) {
                            if (equal(key.get(stored), keyValue)) {
                                if (!update) {
                                    throw new IllegalArgumentException("Primary key value already exists: " + keyValue);
                                }
                                Map<Object, Object> cache = new IdentityHashMap<>();
                                cache.put(object, stored);
                                for (Field field : fields(object.getClass())) {
                                    field.set(stored, copyValue(field.get(object), cache, this));
                                }
                                return stored;
                            }
                        }
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
                Object copy = copyObject(object, new IdentityHashMap<>(), this);
                add(copy);
                return copy;
            }
        }

        static boolean equal(Object a, Object b) {
            if (a instanceof Number && b instanceof Number) {
                return ((Number) a).doubleValue() == ((Number) b).doubleValue();
            }
            return a == null ? b == null : a.equals(b);
        }
    }

    /**
     * A change listener and the thread it was added on: changes reach it later through that
     * thread's looper (as the database posts its notifications), or at once on a thread without one.
     */
    static final class Delivery {
        final Object listener;
        final android.os.Handler handler;

        Delivery(Object listener) {
            this.listener = listener;
            Looper looper = Looper.myLooper();
            // A listener added on a thread without a looper is accepted here and called directly
            // from the committing thread, while Realm throws IllegalStateException when a listener
            // is added on such a thread.
            this.handler = looper != null ? new android.os.Handler(looper) : null;
        }

        void deliver(final Object changed) {
            // Other listener kinds, such as a RealmObjectChangeListener or a collection change
            // listener, get nothing here, while Realm calls them with a change set.
            if (!(listener instanceof RealmChangeListener)) {
                return;
            }
            if (handler == null) {
                ((RealmChangeListener) listener).onChange(changed);
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ((RealmChangeListener) listener).onChange(changed);
                    }
                });
            }
        }
    }
}
