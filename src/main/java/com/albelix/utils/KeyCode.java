/*
 * Lists eight key codes, each holding a fixed four-character string returned by getValue.
 * StorageKeyBuilder reads these strings and interleaves them with StorageType values.
 */
package com.albelix.utils;

public enum KeyCode {
    T("UCFH"),
    C("GqSE"),
    R("JXdD"),
    M("yq2j"),
    H("CahY"),
    S("ycLV"),
    K("NFgO"),
    V("uRY5");

    private static final enums.EnumEntryList ENTRIES = enums.EnumEntryLists.enumEntries(values());
    public static final KeyCodeCompanion Companion = new KeyCodeCompanion();
    private final String value;

    KeyCode(String str) {
        this.value = str;
    }

    public static enums.EnumEntryList getEntries() {
        return ENTRIES;
    }

    public final String getValue() {
        return this.value;
    }
}
