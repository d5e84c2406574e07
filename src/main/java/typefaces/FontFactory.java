package typefaces;

import android.content.Context;
import android.graphics.Typeface;
import android.util.SparseArray;

/**
 * Typefaces of the slot pickers and text spans, made once per style code and then shared. The
 * code's low bits are the typeface style (bold, italic) of the default family.
 */
public final class FontFactory {
    public static final SparseArray<Typeface> typefaceCache = new SparseArray<>();

    private FontFactory() {
    }

    public static Typeface getTypeface(Context context, int code) {
        synchronized (typefaceCache) {
            Typeface typeface = typefaceCache.get(code);
            if (typeface == null) {
                typeface = Typeface.defaultFromStyle(code & Typeface.BOLD_ITALIC);
                typefaceCache.put(code, typeface);
            }
            return typeface;
        }
    }

    public static Typeface createTypeface(Context context, int code) {
        return getTypeface(context, code);
    }

    public static Typeface create(Context context, int code) {
        return getTypeface(context, code);
    }
}
