package res;

import android.util.SparseArray;
import android.util.TypedValue;

import java.util.WeakHashMap;

/** The shared cache of inflated colour state lists, and the lock that guards it. */
public final class ColorStateListCache {
    public static final ThreadLocal<TypedValue> typedValue = new ThreadLocal<>();
    public static final WeakHashMap<ResourceThemeKey, SparseArray<ColorStateListEntry>> caches = new WeakHashMap<>(0);
    public static final Object lock = new Object();

    private ColorStateListCache() {
    }
}
