/*
 * Builds one markup element and writes it out. attr stores attributes in a LinkedHashMap, so they
 * are written in the order they were first added. renderOpening writes "<tag" followed by each
 * attribute. renderClosing runs after the children and writes "</tag>" unless the tag is void.
 */
package app.charset;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import textout.ContentWriter;

/** An element: its tag and attributes open it, and an end tag closes it unless the tag is void. */
public class ElementNode extends PlayerMediaController {
    /**
     * The check is case-sensitive, so "BR" is not treated as void and gets an end tag.
     */
    private static final List<String> VOID_TAGS = Arrays.asList("area", "base", "br", "col", "embed", "hr", "img",
            "input", "link", "meta", "param", "source", "track", "wbr");

    public final String tagName;
    public final Map<String, String> attributes = new LinkedHashMap<>();

    public ElementNode(String tagName) {
        this.tagName = tagName;
    }

    @Override
    public String nodeName() {
        return tagName;
    }

    /**
     * Setting a key again replaces its value but keeps its first position; the method returns this
     * so calls can be chained.
     */
    public ElementNode attr(String key, String value) {
        attributes.put(key, value);
        return this;
    }

    public boolean isVoid() {
        return VOID_TAGS.contains(tagName);
    }

    @Override
    public void renderOpening(ContentWriter writer, RenderState state) {
        writer.appendChar('<').appendText(tagName);
        for (Map.Entry<String, String> attribute : attributes.entrySet()) {
            writer.appendChar(' ').appendText(attribute.getKey());
            // A null value writes only the name, e.g. attr("disabled", null) gives <input
            // disabled>.
            if (attribute.getValue() != null) {
                writer.appendText("=\"");
                // Flag 2 turns '"' into &quot; so a value cannot end the quoted attribute early;
                // '<' and '>' in values are written as they are.
                Escaper.escape(writer, attribute.getValue(), state, 2);
                writer.appendChar('"');
            }
        }
        writer.appendChar('>');
    }

    @Override
    public void renderClosing(ContentWriter writer, RenderState state) {
        if (!isVoid()) {
            writer.appendText("</").appendText(tagName).appendChar('>');
        }
    }
}
