/*
 * Lists eight storage types, each holding a fixed four-character string returned by getValue.
 * Companion is a StorageKeyBuilder, which interleaves these values with KeyCode values into one
 * string.
 */
package com.albelix.utils;

public enum StorageType {
    FileSystem("Qx51"),
    Cloud("r9iW"),
    Realm("AqSb"),
    CoreData("tUje"),
    Sqlite("xksE"),
    Plist("JfVh"),
    UserDefaults("OCUm"),
    Custom("uvFr");

    private static final enums.EnumEntryList ENTRIES = enums.EnumEntryLists.enumEntries(values());
    public static final StorageKeyBuilder Companion = new StorageKeyBuilder();
    private final String value;

    StorageType(String str) {
        this.value = str;
    }

    public static enums.EnumEntryList getEntries() {
        return ENTRIES;
    }

    public final String getValue() {
        return this.value;
    }
}
