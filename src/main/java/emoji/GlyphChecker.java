package emoji;

/** Whether the font can draw the characters from start to end itself. */
public interface GlyphChecker {
    boolean hasGlyph(CharSequence charSequence, int start, int end);
}
