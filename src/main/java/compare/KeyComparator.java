package compare;

import java.util.Comparator;

/** Orders the argument names of a cache key alphabetically, so equal arguments give equal keys. */
public final class KeyComparator implements Comparator<Object> {
    public final int kind;

    public KeyComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        return ((String) first).compareTo((String) second);
    }
}
