/*
 * Plain holder pairing a label string with a HomeSectionType owner.
 */
package com.albelix.utils;

public final class KeyValueHolder {

    public String label;
    public HomeSectionType owner;
}
