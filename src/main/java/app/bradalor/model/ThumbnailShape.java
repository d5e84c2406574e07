package app.bradalor.model;

/** The outline of a strip item's thumbnail. */
public enum ThumbnailShape {
    RECTANGLE,
    ROUND
}
