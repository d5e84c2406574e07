package app.charset;

/**
 * An element node of a parsed document: its tag (name and flags; flag 4 marks a block tag, which
 * is set off from text by a space when the document's text is gathered).
 */
public class ResultRunnable extends ClickListenerHolder {
    public final Tag tag;

    public ResultRunnable(Tag tag) {
        this.tag = tag;
    }

    public boolean isTag(String name) {
        return tag.name.equals(name);
    }

    /**
     * Appends the node's text with each run of whitespace made one space, and leading whitespace
     * dropped when the text gathered so far already ends in a space.
     */
    public static void appendNormalisedText(StringBuilder accum, TextNode node) {
        String text = node.text;
        boolean lastWasWhite = false;
        boolean reachedNonWhite = false;
        for (int i = 0; i < text.length(); ) {
            int c = text.codePointAt(i);
            if (c == ' ' || c == '\t' || c == '\n' || c == '\f' || c == '\r' || c == 160) {
                if ((!reachedNonWhite && TextNode.lastCharIsWhitespace(accum)) || lastWasWhite) {
                    i += Character.charCount(c);
                    continue;
                }
                accum.append(' ');
                lastWasWhite = true;
            } else {
                accum.appendCodePoint(c);
                lastWasWhite = false;
                reachedNonWhite = true;
            }
            i += Character.charCount(c);
        }
    }

    /** An element's tag: its name and flags. */
    public static final class Tag {
        public final String name;
        public final int flags;

        public Tag(String name, int flags) {
            this.name = name;
            this.flags = flags;
        }
    }
}
