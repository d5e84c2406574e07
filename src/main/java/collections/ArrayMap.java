package collections;

/** A small map kept in arrays; the collection library's ArrayMap under the name these files use. */
public class ArrayMap extends androidx.collection.ArrayMap<Object, Object> {

    public ArrayMap(int capacity) {
        super(capacity);
    }
}
