package dom;

/** A run of text in a parsed HTML document. */
public class TextNode extends Node {
    private final String text;

    public TextNode(String text) {
        super("#text");
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    public String render() {
        return text;
    }
}
