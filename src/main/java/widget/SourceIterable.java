package widget;

import java.util.Iterator;

/** Gives an iterator over the source it wraps. */
public interface SourceIterable {
    Iterator sourceIterator();
}
