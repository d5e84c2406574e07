package fonts;

import android.graphics.Typeface;

/**
 * The app's shared typefaces: labels in the medium weight, body and message texts in the default
 * style, and regular and bold for in-app messages; smallFont is the slot pickers' small font,
 * made by the first view that needs it. The same object also carries what a posted step reads
 * back (owner, recorder, builder, pager).
 */
public final class FontManager {
    private static FontManager instance;

    public Object smallFont;
    public Object owner;
    public Object recorder;
    public Object builder;
    public Object pager;

    private FontManager() {
    }

    public static synchronized FontManager getInstance() {
        if (instance == null) {
            instance = new FontManager();
        }
        return instance;
    }

    public Typeface getLabelTypeface() {
        return Typeface.create("sans-serif-medium", Typeface.NORMAL);
    }

    public Typeface getBodyTypeface() {
        return Typeface.DEFAULT;
    }

    public Typeface getTypeface() {
        return Typeface.DEFAULT;
    }

    public Typeface getRegular() {
        return Typeface.DEFAULT;
    }

    public Typeface getBold() {
        return Typeface.DEFAULT_BOLD;
    }
}
