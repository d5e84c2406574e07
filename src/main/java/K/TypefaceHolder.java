package K;

import android.graphics.Typeface;

/** A view whose typeface is set once a font request has loaded it (applyTypeface). */
public interface TypefaceHolder {
    void applyTypeface(Typeface typeface);
}
