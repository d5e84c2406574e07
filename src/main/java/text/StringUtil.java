package text;

/** Text helpers. */
public final class StringUtil {
    private StringUtil() {
    }

    /** Appends value and then suffix to the builder and returns the whole text. */
    public static String appendAll(StringBuilder builder, String value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }
}
