package styles;

/**
 * How the tags of a filter section look: plain text chips or image tiles.
 */
public enum TagStyle {
    PLAIN,
    IMAGE
}
