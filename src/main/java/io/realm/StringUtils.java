package io.realm;

/**
 * Joins request URLs from a base and a path. Not part of the database; it only sits in this
 * package.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /** The base followed by the path. */
    public static String join(String base, String path) {
        return String.valueOf(base) + path;
    }

    /** The base followed by the path. */
    public static String concat(String base, String path) {
        return String.valueOf(base) + path;
    }
}
