package tags;

/** How a tag chip is coloured: the default look, filled, as a link, or one colour per tag. */
public enum TagColorMode {
    DEFAULT,
    FILLED,
    LINK,
    MULTI
}
