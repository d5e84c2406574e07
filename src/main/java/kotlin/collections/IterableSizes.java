package kotlin.collections;

import java.util.Collection;

/**
 * Kotlin's iterable helpers as the app's files call them.
 */
public final class IterableSizes {

    private IterableSizes() {
    }

    /** The size of a collection, or defaultSize for any other iterable. */
    public static int collectionSizeOrDefault(Iterable iterable, int defaultSize) {
        return iterable instanceof Collection ? ((Collection) iterable).size() : defaultSize;
    }
}
