package colors;

/** Colour arithmetic on packed ARGB ints. */
public final class ColorTools {

    private ColorTools() {
    }

    /** The colour with its alpha replaced by alpha (0 transparent to 255 opaque). */
    public static int withAlpha(int color, int alpha) {
        return (color & 0x00FFFFFF) | ((alpha & 0xFF) << 24);
    }
}
