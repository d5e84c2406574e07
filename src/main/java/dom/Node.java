package dom;

import java.util.ArrayList;
import java.util.List;

/** A node of a parsed HTML document: a named element with child nodes. */
public class Node {
    public final String name;
    public final List<Node> children = new ArrayList<>();

    public Node(String name) {
        this.name = name;
    }

    public boolean hasName(String other) {
        return name.equalsIgnoreCase(other);
    }

    /** The node and its children written out as HTML. */
    public String render() {
        StringBuilder html = new StringBuilder();
        html.append('<').append(name).append('>');
        for (Node child : children) {
            html.append(child.render());
        }
        html.append("</").append(name).append('>');
        return html.toString();
    }
}
