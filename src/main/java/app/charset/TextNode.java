package app.charset;

/** A text node of a parsed document. */
public class TextNode extends ClickListenerHolder {
    public final String text;

    public TextNode(String text) {
        this.text = text;
    }

    /** Whether the text gathered so far ends in a space. */
    public static boolean lastCharIsWhitespace(StringBuilder sb) {
        return sb.length() != 0 && sb.charAt(sb.length() - 1) == ' ';
    }
}
