// Stand-in for the Play Billing library's internal immutable list (the library is not served for
// this build): only what the app calls. k() is the empty list.
package com.google.android.gms.internal.play_billing;

import java.util.AbstractList;

public final class e<E> extends AbstractList<E> {
    private static final e<Object> EMPTY = new e<>(new Object[0]);

    private final Object[] items;

    private e(Object[] items) {
        this.items = items;
    }

    @SuppressWarnings("unchecked")
    public static <E> e<E> k() {
        return (e<E>) EMPTY;
    }

    @SuppressWarnings("unchecked")
    @Override
    public E get(int index) {
        return (E) items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
