package arraymap;

import androidx.collection.SimpleArrayMap;

/** The compact map the compat classes keep their caches in. */
public class ArrayMapCompat<K, V> extends SimpleArrayMap<K, V> {
    public ArrayMapCompat() {
        super();
    }
}
