package app.bradalor.model;

/** Where a card's title is shown: over the image or below it. */
public enum TitlePlacement {
    OVERLAY,
    INLINE;

    static TitlePlacement from(String name) {
        for (TitlePlacement placement : values()) {
            if (placement.name().equalsIgnoreCase(name)) {
                return placement;
            }
        }
        return INLINE;
    }
}
