package emoji;

import android.graphics.Paint;

/** Asks a paint whether its font has a glyph for the characters; one builder per thread. */
public class PaintGlyphChecker implements GlyphChecker {
    public static final ThreadLocal builderCache = new ThreadLocal();
    public final Paint paint = new Paint();

    @Override
    @SuppressWarnings("unchecked")
    public boolean hasGlyph(CharSequence charSequence, int start, int end) {
        if (builderCache.get() == null) {
            builderCache.set(new StringBuilder());
        }
        StringBuilder builder = (StringBuilder) builderCache.get();
        builder.setLength(0);
        for (int index = start; index < end; index++) {
            builder.append(charSequence.charAt(index));
        }
        return paint.hasGlyph(builder.toString());
    }
}
