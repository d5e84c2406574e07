package font;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The typefaces of the bottom navigation bar: the medium weight of the copy font for tab titles.
 */
public final class FontManager {
    private FontManager() {
    }

    public static Typeface copy04MediumTypeface(Context context) {
        return Typeface.create("sans-serif-medium", Typeface.NORMAL);
    }
}
