package app.bradalor.model;

/** How a tag chip is drawn: as an image or as plain text. */
public enum TagStyle {
    PLAIN,
    IMAGE
}
