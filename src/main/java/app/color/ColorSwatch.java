package app.color;

/** One colour of a theme's colour scheme, as an ARGB int. */
public class ColorSwatch {
    public final int color;

    public ColorSwatch(int color) {
        this.color = color;
    }
}
