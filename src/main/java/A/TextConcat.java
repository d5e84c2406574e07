package A;

/** Text building under the names the in-app message model uses. */
public final class TextConcat {
    private TextConcat() {
    }

    /** A builder holding the parts in order. */
    public static StringBuilder concat(Object... parts) {
        StringBuilder builder = new StringBuilder();
        appendAll(builder, parts);
        return builder;
    }

    /** Appends the parts in order. */
    public static void appendAll(StringBuilder builder, Object... parts) {
        for (Object part : parts) {
            builder.append(part);
        }
    }
}
