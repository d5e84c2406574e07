/*
 * Sorts a charset name by exact, case-sensitive match: "US-ASCII" gives ascii, any name starting
 * "UTF-" gives utf, anything else gives fallback.
 */
package app.charset;

public enum CharsetKind
{
    ascii,
    utf,
    fallback;

    public static CharsetKind byName(String string) {
        if (string.equals("US-ASCII")) {
            return ascii;
        }
        if (string.startsWith("UTF-")) {
            return utf;
        }
        return fallback;
    }
}
