package cache;

/** A reference to another normalized cache record, by the record's key. */
public final class CacheReference {
    public final String key;

    public CacheReference(String key) {
        this.key = key;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CacheReference && key.equals(((CacheReference) o).key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return key;
    }
}
