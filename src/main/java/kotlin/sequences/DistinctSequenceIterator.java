package kotlin.sequences;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;

/**
 * The iterator of a distinct() sequence: walks source (a Sequence) and yields each element the
 * first time it is seen, by equals/hashCode. It hands on to the standard library's DistinctIterator
 * with the element itself as key.
 */
public final class DistinctSequenceIterator implements Iterator<Object> {
    private final Iterator<Object> distinct;

    public DistinctSequenceIterator(Object source) {
        Function1<Object, Object> identity = element -> element;
        this.distinct = new DistinctIterator<Object, Object>(((Sequence<Object>) source).iterator(), identity);
    }

    @Override
    public boolean hasNext() {
        return distinct.hasNext();
    }

    @Override
    public Object next() {
        return distinct.next();
    }
}
