package app.charset;

import java.util.ArrayList;
import java.util.List;

/** A node of a markup tree (an element, a text, ...), with its children in document order. */
public abstract class MarkupNode {
    public MarkupNode parent;
    public final List<MarkupNode> children = new ArrayList<>();

    public abstract String nodeName();

    public MarkupNode appendChild(MarkupNode child) {
        child.parent = this;
        children.add(child);
        return this;
    }
}
