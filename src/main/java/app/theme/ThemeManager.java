package app.theme;

/** The app's {@link theme.ThemeManager} under the name the club picker uses. */
public class ThemeManager extends theme.ThemeManager {
    private ThemeManager() {
    }
}
