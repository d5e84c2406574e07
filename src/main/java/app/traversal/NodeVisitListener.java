package app.traversal;

import app.charset.ClickListenerHolder;

/** Told of each node of a document walk: when it is entered and, after its children, when it is left. */
public interface NodeVisitListener {
    void onNodeVisited(ClickListenerHolder node, int depth);

    void onTrailingNode(ClickListenerHolder node, int depth);
}
