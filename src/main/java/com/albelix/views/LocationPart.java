package com.albelix.views;

/**
 * The labels that LocationCrypto.buildKey reverses into the first pieces of the key of the app's
 * hidden location texts. Those pieces are the app's hidden key and are not written here (none is
 * declared), so no hidden text is decoded: the raw file holds no locations.
 */
public enum LocationPart {
    ;

    public static final LocationPart[] allValues = values();

    public static String label(LocationPart part) {
        return part.name();
    }
}
