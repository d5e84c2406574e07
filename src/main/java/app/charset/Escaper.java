/*
 * Escapes text one char at a time into the writer. Element nodes pass flag 2 for attribute values
 * and text nodes pass flag 1; the state argument is not read.
 */
package app.charset;

import textout.ContentWriter;

/**
 * Writes text escaped for markup: '&' always, '<' and '>' in text (flag 1), '"' in attribute
 * values (flag 2); a non-breaking space becomes &nbsp;.
 */
public final class Escaper {
    private Escaper() {
    }

    public static void escape(ContentWriter writer, String text, RenderState state, int flags) {
        // Flags combine: 3 escapes '<', '>' and '"', and 0 escapes only '&' and the non-breaking
        // space. For example, "a<b" with flag 2 stays "a<b", while with flag 1 it becomes
        // "a&lt;b".
        boolean inText = (flags & 1) != 0;
        boolean inAttribute = (flags & 2) != 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&':
                    writer.appendText("&amp;");
                    break;
                case '\u00a0':
                    writer.appendText("&nbsp;");
                    break;
                case '<':
                    writer.appendText(inText ? "&lt;" : "<");
                    break;
                case '>':
                    writer.appendText(inText ? "&gt;" : ">");
                    break;
                case '"':
                    writer.appendText(inAttribute ? "&quot;" : "\"");
                    break;
                default:
                    writer.appendChar(c);
            }
        }
    }
}
