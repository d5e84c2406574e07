package emoji;

import android.graphics.Paint;

/** Asks a paint whether its font has a glyph for the characters; one text builder per thread. */
public class PaintGlyphChecker implements GlyphChecker {
    public static final ThreadLocal builderCache = new ThreadLocal();
    public final Paint paint = new Paint();
}
