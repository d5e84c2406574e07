package tabstyle;

/**
 * The colours a custom tab (browser tab opened by the app) shows: toolbarColor, or null for the
 * browser's own.
 */
public class TabColors {
    public Integer toolbarColor;
}
