package app.bradalor.model;

/** The size of the cards of a strip, as the content feed names it. */
public enum CardSize {
    LARGE,
    MEDIUM,
    SMALL;

    static CardSize from(String name) {
        for (CardSize size : values()) {
            if (size.name().equalsIgnoreCase(name)) {
                return size;
            }
        }
        return MEDIUM;
    }
}
