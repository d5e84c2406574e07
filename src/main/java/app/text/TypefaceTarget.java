package app.text;

import android.graphics.Typeface;

/**
 * Text drawn with a typeface: applyTypeface returns whether the typeface changed, refresh redraws
 * it (with its size worked out again when asked).
 */
public interface TypefaceTarget {
    boolean applyTypeface(Typeface typeface);

    void refresh(boolean remeasure);
}
