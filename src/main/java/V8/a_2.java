package V8;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * The ids of the objects of one parcel, so that an object reached twice is written once and read
 * back as the same instance. Writing: b gives -1 for an object not yet written, d gives it the
 * next id. Reading: d(b) reserves an id while its object is being built (c tells), e puts the
 * object under its id, a(id) tells whether the id is known and a holds the objects.
 */
public class a_2 {
    /** Marks an id whose object is still being read. */
    public static final Object b = new Object();

    /** The object (or the marker b) under each id. */
    public final Map<Integer, Object> a = new HashMap<>();
    private final Map<Object, Integer> ids = new IdentityHashMap<>();

    /** Whether the id is known. */
    public boolean a(int id) {
        return a.containsKey(id);
    }

    /** The id of an object already written, or -1. */
    public int b(Object object) {
        Integer id = ids.get(object);
        return id == null ? -1 : id;
    }

    /** Whether the id's object is still being read. */
    public boolean c(int id) {
        return a.get(id) == b;
    }

    /** Gives the object the next id. */
    public int d(Object object) {
        int id = a.size();
        e(id, object);
        return id;
    }

    /** Puts the object under the id. */
    public void e(int id, Object object) {
        a.put(id, object);
        if (object != b) {
            ids.put(object, id);
        }
    }
}
