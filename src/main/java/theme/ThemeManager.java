package theme;

import android.content.Context;

import app.theme.ColorScheme;

import com.albelix.myfitapplib.R;

/**
 * Holds the app's theme, light or dark, chosen once at start (App.onCreate, from the
 * SHARED_PREFERENCE_DARK_THEME_ENABLED preference). Screens set it with setTheme before their
 * content.
 */
public class ThemeManager {
    private static boolean darkTheme;

    protected ThemeManager() {
    }

    public static void init(Context context, boolean useDarkTheme) {
        darkTheme = useDarkTheme;
    }

    public static boolean isDarkTheme() {
        return darkTheme;
    }

    /** The style resource of the current theme. */
    public static int currentTheme() {
        return darkTheme ? R.style.AppTheme_Dark : R.style.AppTheme;
    }

    public static int getThemeId() {
        return currentTheme();
    }

    /** Text colours on the current theme's background (high and medium emphasis). */
    public static ColorScheme getTheme() {
        return darkTheme
                ? new ColorScheme(0xFFFFFFFF, 0xB3FFFFFF)
                : new ColorScheme(0xDE000000, 0x99000000);
    }
}
