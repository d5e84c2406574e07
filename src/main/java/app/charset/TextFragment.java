/*
 * A leaf of the markup tree. It inherits the empty renderClosing, so rendering writes only its
 * text, escaped with flag 1: '&', '<' and '>' become entities while '"' stays.
 */
package app.charset;

import textout.ContentWriter;

/** A text node: its whole text, written out escaped. */
public class TextFragment extends PlayerMediaController {
    private final String text;

    public TextFragment(String text) {
        this.text = text;
    }

    public String getWholeText() {
        return text;
    }

    @Override
    public String nodeName() {
        return "#text";
    }

    @Override
    public void renderOpening(ContentWriter writer, RenderState state) {
        Escaper.escape(writer, text, state, 1);
    }
}
