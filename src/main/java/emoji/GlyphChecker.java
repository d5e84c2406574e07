package emoji;

/** Decides whether the font can draw an emoji's characters itself. */
public interface GlyphChecker {
}
