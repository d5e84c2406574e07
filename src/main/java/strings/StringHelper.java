/*
 * Concatenates its arguments with one StringBuilder; a null part appears as the text null.
 */
package strings;

/**
 * Joins strings in order.
 */
public final class StringHelper {

    private StringHelper() {
    }

    public static String concat(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
