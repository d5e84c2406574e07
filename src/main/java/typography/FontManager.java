package typography;

import android.graphics.Typeface;

/**
 * The typefaces of the GS slot picker: day headers in bold, slot texts in the default style, and
 * the column titles' typeface once a view has made it.
 */
public final class FontManager {
    private static final FontManager INSTANCE = new FontManager();

    public Object columnTitleTypeface;

    private FontManager() {
    }

    public static FontManager getInstance() {
        return INSTANCE;
    }

    public Typeface getHeaderTypeface() {
        return Typeface.DEFAULT_BOLD;
    }

    public Typeface getSlotTypeface() {
        return Typeface.DEFAULT;
    }
}
