package textcompat;

/** Paint glyph checks; marker is read before Paint.hasGlyph is used (API 23 and up here). */
public final class GlyphSupport {
    public static final int marker = 23;

    private GlyphSupport() {
    }
}
