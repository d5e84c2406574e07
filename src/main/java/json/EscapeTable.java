package json;

/**
 * Holds the state the copied library branch of app.schedule2.ActionHandler.encodeJsonStrings (a
 * JSON string encoder's escape table) works on; the served library keeps its own. replacements
 * gives, for each ASCII character, the text that stands for it inside a quoted JSON string, or
 * null where the character is written as is: control characters as \\u00XX (the common ones by
 * their short escapes), the quote and the backslash escaped with a backslash.
 */
public final class EscapeTable {
    public static final String[] replacements = new String[128];

    static {
        for (int i = 0; i <= 0x1f; i++) {
            replacements[i] = String.format("\\u%04x", i);
        }
        replacements['"'] = "\\\"";
        replacements['\\'] = "\\\\";
        replacements['\t'] = "\\t";
        replacements['\b'] = "\\b";
        replacements['\n'] = "\\n";
        replacements['\r'] = "\\r";
        replacements['\f'] = "\\f";
    }

    private EscapeTable() {
    }
}
