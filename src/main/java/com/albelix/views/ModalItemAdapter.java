package com.albelix.views;

/**
 * The values that LocationCrypto.buildKey appends after the reversed labels of LocationPart. They
 * are part of the app's hidden key and are not written here (none is declared).
 */
public enum ModalItemAdapter {
    ;

    public static final ModalItemAdapter[] allValues = values();
}
