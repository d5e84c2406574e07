/*
 * Wraps a view's context in a ThemeContext when its attributes name a theme overlay. wrapContext
 * reads the overlay id through STYLE_ATTRS and returns the context unchanged when that id is zero
 * or already applied. Otherwise it wraps the context and layers the theme found through
 * THEME_ATTRS on top.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import app.context.ThemeContext;

public abstract class ThemeOverlay {
    public static final int[] THEME_ATTRS = {android.R.attr.theme, 2130970041};

    public static final int[] STYLE_ATTRS = {2130969560};

    public static Context wrapContext(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, STYLE_ATTRS, defStyleAttr, defStyleRes);
        int themeId = typedArray.getResourceId(0, 0);
        typedArray.recycle();

        // Comparing themeResId avoids wrapping the same overlay twice when an already wrapped
        // context is passed in.
        boolean active = context instanceof ThemeContext && ((ThemeContext) context).themeResId == themeId;

        if (themeId == 0 || active) {
            // Already themed or no custom values, don't wrap.
            return context;
        }

        ThemeContext wrapper = new ThemeContext(context, themeId);

        TypedArray ta = context.obtainStyledAttributes(attrs, THEME_ATTRS);
        int targetThemeAndroid = ta.getResourceId(0, 0);
        int targetThemeApp = ta.getResourceId(1, 0);
        ta.recycle();

        // The android theme attribute wins; the second attribute is used only when the first is
        // unset.
        int targetTheme = targetThemeAndroid != 0 ? targetThemeAndroid : targetThemeApp;

        if (targetTheme != 0) {
            // force true lets this style override values the overlay already set.
            wrapper.getTheme().applyStyle(targetTheme, true);
        }

        return wrapper;
    }

}
