package fonts;

import android.graphics.Typeface;

/** Told the typeface a font request retrieved (posted to the caller's handler). */
public interface FontCallback {
    void onTypefaceRetrieved(Typeface typeface);
}
