package app.parcel;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * The ids of the objects of one parcel, so that an object reached twice is written once and read
 * back as the same instance. Writing: getId gives -1 for an object not yet written, and reserve
 * gives it the next id. Reading: an id is reserved with the PLACEHOLDER marker while its object is
 * being built (isInProgress), then put holds the object under it.
 * <p>
 * The generated Parcelable classes name the same operations in several ways; every alias below
 * does what the first name of its group does.
 */
public final class ParcelIdentityMap {
    /** Marks an id whose object is still being read. */
    public static final Object PLACEHOLDER = new Object();
    public static final Object RESERVATION = PLACEHOLDER;
    public static final Object RESERVED = PLACEHOLDER;
    public static final Object PENDING = PLACEHOLDER;
    public static final Object PENDING_ID = PLACEHOLDER;
    public static final Object PENDING_MARKER = PLACEHOLDER;
    public static final Object NULL_OBJECT = PLACEHOLDER;
    public static final Object NULL_HANDLE = PLACEHOLDER;
    public static final Object NULL_ID = PLACEHOLDER;
    public static final Object NULL_PLACEHOLDER = PLACEHOLDER;
    public static final Object NEW_ID = PLACEHOLDER;
    public static final Object DEFAULT_TYPE = PLACEHOLDER;

    /** The object (or PLACEHOLDER) under each id. */
    public final Map<Integer, Object> objects = new HashMap<>();
    public final Map<Integer, Object> instances = objects;
    public final Map<Integer, Object> entries = objects;
    public final Map<Integer, Object> values = objects;
    public final Map<Integer, Object> map = objects;
    public final Map<Integer, Object> objectMap = objects;
    public final Map<Integer, Object> objectsById = objects;

    private final Map<Object, Integer> ids = new IdentityHashMap<>();

    // --- is the id known?

    public boolean containsId(int id) {
        return objects.containsKey(id);
    }

    public boolean containsKey(int id) {
        return containsId(id);
    }

    public boolean contains(int id) {
        return containsId(id);
    }

    // --- is the id's object still being read?

    public boolean isInProgress(int id) {
        return objects.get(id) == PLACEHOLDER;
    }

    public boolean isReserved(int id) {
        return isInProgress(id);
    }

    public boolean isBeingRead(int id) {
        return isInProgress(id);
    }

    public boolean isCycle(int id) {
        return isInProgress(id);
    }

    public boolean isInLoop(int id) {
        return isInProgress(id);
    }

    public boolean isLoop(int id) {
        return isInProgress(id);
    }

    public boolean isPending(int id) {
        return isInProgress(id);
    }

    public boolean isFinished(int id) {
        return isInProgress(id);
    }

    // --- the next id, for an object or the PLACEHOLDER

    public int reserve(Object object) {
        int id = objects.size();
        put(id, object);
        return id;
    }

    public int reserveId(Object object) {
        return reserve(object);
    }

    public int add(Object object) {
        return reserve(object);
    }

    public int assignId(Object object) {
        return reserve(object);
    }

    public int put(Object object) {
        return reserve(object);
    }

    public int register(Object object) {
        return reserve(object);
    }

    // --- the object under an id

    public void put(int id, Object object) {
        objects.put(id, object);
        if (object != PLACEHOLDER) {
            ids.put(object, id);
        }
    }

    public void set(int id, Object object) {
        put(id, object);
    }

    public void putAt(int id, Object object) {
        put(id, object);
    }

    public void putInstance(int id, Object object) {
        put(id, object);
    }

    public void putObject(int id, Object object) {
        put(id, object);
    }

    public void register(int id, Object object) {
        put(id, object);
    }

    public void registerInstance(int id, Object object) {
        put(id, object);
    }

    // --- the id of an object already written, or -1

    public int getId(Object object) {
        Integer id = ids.get(object);
        return id == null ? -1 : id;
    }

    public int getKey(Object object) {
        return getId(object);
    }

    public int getIdFor(Object object) {
        return getId(object);
    }

    public int findId(Object object) {
        return getId(object);
    }

    public int idOf(Object object) {
        return getId(object);
    }

    public int keyOf(Object object) {
        return getId(object);
    }
}
