package app.media;

/** The primary colour of a theme's colour scheme, as an ARGB int. */
public class PlayerMediaController {
    public final int color;

    public PlayerMediaController(int color) {
        this.color = color;
    }
}
