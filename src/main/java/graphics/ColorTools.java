package graphics;

import androidx.core.graphics.ColorUtils;

/** Colour helpers. */
public final class ColorTools {

    private ColorTools() {
    }

    /** The colour with its alpha replaced (0 to 255). */
    public static int withAlpha(int color, int alpha) {
        return ColorUtils.setAlphaComponent(color, alpha);
    }
}
