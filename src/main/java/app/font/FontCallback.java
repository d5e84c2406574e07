package app.font;

import android.graphics.Typeface;

/** Told the typeface a font request retrieved. */
public interface FontCallback {
    void onFontRetrieved(Typeface typeface);
}
