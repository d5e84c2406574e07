/*
 * Iterates a node tree in pre-order with an explicit stack, yielding only nodes that are instances
 * of the given class, the root included. The next match is found ahead of time, so hasNext only
 * checks whether one is held.
 */
package dom;

import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.NoSuchElementException;

/** Walks a node and its descendants depth first, giving those of the wanted type. */
public final class NodeWalker implements Iterator<Node> {
    private final Class<? extends Node> type;
    private final ArrayDeque<Node> pending = new ArrayDeque<>();
    private Node next;

    public NodeWalker(Node root, Class<? extends Node> type) {
        this.type = type;
        pending.push(root);
        advance();
    }

    private void advance() {
        next = null;
        while (!pending.isEmpty() && next == null) {
            Node node = pending.pop();
            // Children are pushed last to first so the first child pops next and document order is
            // kept; for example, children A and B pop as A, then B.
            for (int i = node.children.size() - 1; i >= 0; i--) {
                pending.push(node.children.get(i));
            }
            if (type.isInstance(node)) {
                next = node;
            }
        }
    }

    @Override
    public boolean hasNext() {
        return next != null;
    }

    @Override
    public Node next() {
        if (next == null) {
            throw new NoSuchElementException();
        }
        Node result = next;
        advance();
        return result;
    }
}
