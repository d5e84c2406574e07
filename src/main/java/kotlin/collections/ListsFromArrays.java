package kotlin.collections;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Lists made from arrays. */
public final class ListsFromArrays {
    private ListsFromArrays() {
    }

    /** A fixed-size list of the elements, in their order; no elements give the empty list. */
    public static <T> List<T> listOf(T[] elements) {
        return elements.length > 0 ? Arrays.asList(elements) : Collections.<T>emptyList();
    }
}
