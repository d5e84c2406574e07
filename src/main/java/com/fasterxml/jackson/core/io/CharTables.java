package com.fasterxml.jackson.core.io;

/**
 * Jackson's character tables as the app's writer code uses them: escapeCodes7Bit is the escape code of
 * each 7-bit char (0 none, -1 a \\u escape, else the char written after the backslash), hexChars the
 * upper-case hex digits. Both are taken from Jackson's CharTypes.
 */
public final class CharTables {
    public static final int[] escapeCodes7Bit = CharTypes.get7BitOutputEscapes();
    public static final char[] hexChars = CharTypes.copyHexChars();

    private CharTables() {}
}
