package app.util;

/**
 * A set of objects kept in open-addressed slots (values, a power-of-two length; mask is length - 1).
 * It grows to twice the slots once it holds more than maxSize objects.
 */
public final class HashSlots {
    public int mask;
    public int maxSize;
    public int size;
    public Object[] values;

    /** Adds the object; false when it is already there. */
    public boolean add(Object value) {
        Object[] slots = values;
        int m = mask;
        int position = mix(value.hashCode()) & m;
        Object current = slots[position];
        if (current != null) {
            if (current.equals(value)) {
                return false;
            }
            while (true) {
                position = (position + 1) & m;
                current = slots[position];
                if (current == null) {
                    break;
                }
                if (current.equals(value)) {
                    return false;
                }
            }
        }
        slots[position] = value;
        if (++size >= maxSize) {
            rehash();
        }
        return true;
    }

    private void rehash() {
        Object[] old = values;
        int capacity = old.length << 1;
        int m = capacity - 1;
        Object[] slots = new Object[capacity];
        for (Object value : old) {
            if (value != null) {
                int position = mix(value.hashCode()) & m;
                while (slots[position] != null) {
                    position = (position + 1) & m;
                }
                slots[position] = value;
            }
        }
        mask = m;
        maxSize = (int) (capacity * 0.75f);
        values = slots;
    }

    private static int mix(int hash) {
        int h = hash * 0x9E3779B9;
        return h ^ (h >>> 16);
    }
}
