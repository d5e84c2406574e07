package kotlin.collections;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import kotlin.jvm.functions.Function1;

/**
 * Kotlin's collection functions (CollectionsKt) as the app's files call them.
 */
public final class CollectionFunctions {

    private CollectionFunctions() {
    }

    public static Object first(List list) {
        return CollectionsKt.first(list);
    }

    public static Object firstOrNull(List list) {
        return CollectionsKt.firstOrNull(list);
    }

    public static List sortedWith(Iterable iterable, Comparator comparator) {
        return CollectionsKt.sortedWith(iterable, comparator);
    }

    public static Collection toCollection(Iterable iterable, Collection destination) {
        return CollectionsKt.toCollection(iterable, destination);
    }

    /**
     * joinToString with defaults: each set bit of mask (2 prefix, 4 postfix, 8 limit, 16 truncated,
     * 32 transform) leaves that argument at its default, so 62 joins with the separator alone.
     */
    public static String joinToStringWithDefaults(Iterable iterable, CharSequence separator, CharSequence prefix, CharSequence postfix,
                           Object transform, int mask) {
        CharSequence start = (mask & 2) != 0 || prefix == null ? "" : prefix;
        CharSequence end = (mask & 4) != 0 || postfix == null ? "" : postfix;
        Function1 fn = (mask & 32) != 0 ? null : (Function1) transform;
        return CollectionsKt.joinToString(iterable, separator, start, end, -1, "...", fn);
    }
}
