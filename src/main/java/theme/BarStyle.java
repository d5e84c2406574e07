package theme;

/** How the icons of a system bar are drawn: DARK icons on a light bar, or LIGHT icons on a dark bar. */
public enum BarStyle {
    DARK,
    LIGHT
}
