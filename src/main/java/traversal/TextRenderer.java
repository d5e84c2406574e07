package traversal;

import app.charset.MarkupNode;

/** Visits a markup tree depth first: head when a node is entered, tail when it is left. */
public interface TextRenderer {
    void head(MarkupNode node, int depth);

    void tail(MarkupNode node, int depth);
}
