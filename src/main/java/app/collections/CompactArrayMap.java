package app.collections;

import androidx.collection.SimpleArrayMap;

/** A map kept in two compact arrays, for few entries. */
public class CompactArrayMap extends SimpleArrayMap {
    public CompactArrayMap(int capacity) {
        super(capacity);
    }
}
