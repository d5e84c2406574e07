package enums;

import java.util.AbstractList;

import kotlin.enums.EnumEntries;

/** The entries of an enum in declaration order, as a read-only list (Kotlin's EnumEntries). */
public final class EnumEntryList<E extends Enum<E>> extends AbstractList<E> {
    private final EnumEntries<E> entries;

    EnumEntryList(EnumEntries<E> entries) {
        this.entries = entries;
    }

    @Override
    public E get(int index) {
        return entries.get(index);
    }

    @Override
    public int size() {
        return entries.size();
    }
}
