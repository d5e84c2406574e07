package app.font;

import android.graphics.Typeface;

/** The typeface of the cast dialog's option rows: the plain system sans-serif. */
public final class FontManager {
    private static final FontManager INSTANCE = new FontManager();

    private FontManager() {
    }

    public static FontManager getInstance() {
        return INSTANCE;
    }

    public Typeface getTypeface() {
        return Typeface.create("sans-serif", Typeface.NORMAL);
    }
}
