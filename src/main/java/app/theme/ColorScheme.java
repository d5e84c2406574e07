package app.theme;

import app.color.ColorSwatch;
import app.media.PlayerMediaController;

/**
 * The text colours of the current theme: the primary one marks the selected row, the tint and
 * shade the other rows.
 */
public class ColorScheme {
    private final PlayerMediaController primary;
    private final ColorSwatch tintAndShade;

    public ColorScheme(int primary, int tintAndShade) {
        this.primary = new PlayerMediaController(primary);
        this.tintAndShade = new ColorSwatch(tintAndShade);
    }

    public Object getPrimary() {
        return primary;
    }

    public Object getTintAndShade() {
        return tintAndShade;
    }
}
