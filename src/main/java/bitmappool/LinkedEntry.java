package bitmappool;

import java.util.ArrayList;

/**
 * An entry of a grouped linked map: the values stored under one key, linked in a ring with the
 * other keys' entries. A new entry points at itself both ways, so it can be unlinked before it was
 * ever inserted.
 */
public final class LinkedEntry {
    public final Object key;
    public ArrayList values;
    public LinkedEntry next;
    public LinkedEntry prev;

    public LinkedEntry(Object key) {
        this.prev = this;
        this.next = this;
        this.key = key;
    }
}
