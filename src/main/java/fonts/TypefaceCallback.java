package fonts;

import android.graphics.Typeface;

/** Told the typeface a font request loaded. */
public interface TypefaceCallback {
    void applyTypeface(Typeface typeface);
}
