package app.util;

/**
 * Small text helpers.
 */
public final class StringUtil {

    private StringUtil() {
    }

    /** The three parts joined: concat("a", "b", "c") is "abc". */
    public static String concat(String start, String middle, String end) {
        return start + middle + end;
    }
}
