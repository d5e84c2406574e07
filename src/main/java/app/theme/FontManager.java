package app.theme;

import android.content.Context;
import android.graphics.Typeface;

/** The typefaces of the list rows: bold for the selected row, semi-bold for the others. */
public final class FontManager {
    public static final FontManager INSTANCE = new FontManager();

    private FontManager() {
    }

    public Typeface copy02BoldTypeface(Context context) {
        return Typeface.create("sans-serif", Typeface.BOLD);
    }

    public Typeface copy02SemiBoldTypeface(Context context) {
        return Typeface.create("sans-serif-medium", Typeface.NORMAL);
    }
}
