/*
 * An immutable value of requested system bar styling: a colour, an icon brightness and a
 * contrast-enforcement setting for the status bar, and the same plus a divider colour for the
 * navigation bar.
 */
package style;

import platformchannel.Brightness;

/** The colours and icon brightness asked for the status and navigation bars (null: unchanged). */
public final class SystemBarConfig {
    public final Integer statusBarColor;
    public final Brightness statusBarIconBrightness;
    public final Boolean systemStatusBarContrastEnforced;
    public final Integer systemNavigationBarColor;
    public final Brightness systemNavigationBarIconBrightness;
    /**
     * Only the navigation bar has a divider colour; the status bar has none here.
     */
    public final Integer systemNavigationBarDividerColor;
    public final Boolean systemNavigationBarContrastEnforced;
    public final int kind;

    /**
     * Stores each argument as passed, with no check or copy; nulls stay null and are read as no
     * change for that bar setting.
     */
    public SystemBarConfig(Integer statusBarColor, Brightness statusBarIconBrightness,
            Boolean systemStatusBarContrastEnforced, Integer systemNavigationBarColor,
            Brightness systemNavigationBarIconBrightness, Integer systemNavigationBarDividerColor,
            Boolean systemNavigationBarContrastEnforced, int kind) {
        this.statusBarColor = statusBarColor;
        this.statusBarIconBrightness = statusBarIconBrightness;
        this.systemStatusBarContrastEnforced = systemStatusBarContrastEnforced;
        this.systemNavigationBarColor = systemNavigationBarColor;
        this.systemNavigationBarIconBrightness = systemNavigationBarIconBrightness;
        this.systemNavigationBarDividerColor = systemNavigationBarDividerColor;
        this.systemNavigationBarContrastEnforced = systemNavigationBarContrastEnforced;
        this.kind = kind;
    }
}
