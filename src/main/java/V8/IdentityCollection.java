package V8;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * The ids of the objects of one parcel, so that an object reached twice is written once and read
 * back as the same instance. Writing: getKey gives -1 for an object not yet written, put gives it
 * the next id. Reading: put(RESERVED) reserves an id while its object is being built (isReserved
 * tells), put(id, object) puts the object under its id, containsKey tells whether the id is known
 * and objects holds the objects.
 */
public class IdentityCollection {
    /** Marks an id whose object is still being read. */
    public static final Object RESERVED = new Object();

    /** The object (or the marker RESERVED) under each id. */
    public final Map<Integer, Object> objects = new HashMap<>();
    private final Map<Object, Integer> ids = new IdentityHashMap<>();

    /** Whether the id is known. */
    public boolean containsKey(int id) {
        return objects.containsKey(id);
    }

    /** The id of an object already written, or -1. */
    public int getKey(Object object) {
        Integer id = ids.get(object);
        return id == null ? -1 : id;
    }

    /** Whether the id's object is still being read. */
    public boolean isReserved(int id) {
        return objects.get(id) == RESERVED;
    }

    /** Gives the object the next id. */
    public int put(Object object) {
        int id = objects.size();
        put(id, object);
        return id;
    }

    /** Puts the object under the id. */
    public void put(int id, Object object) {
        objects.put(id, object);
        if (object != RESERVED) {
            ids.put(object, id);
        }
    }
}
