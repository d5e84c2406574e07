package com.albelix.mfClass.model;

/**
 * How a filter tag is coloured. FilterOption switches on the ordinal, so the order is fixed:
 * DEFAULT (outline only), FILLED, LINK, MULTI.
 */
public enum FilterColorMode {
    DEFAULT,
    FILLED,
    LINK,
    MULTI
}
