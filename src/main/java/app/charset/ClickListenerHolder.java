package app.charset;

import java.util.ArrayList;
import java.util.List;

/** A node of a parsed document tree: it knows its parent and children, and so its next sibling. */
public abstract class ClickListenerHolder {
    public ClickListenerHolder parent;
    public final List<ClickListenerHolder> children = new ArrayList<>();

    /** The node after this one under the same parent, or null. */
    public ClickListenerHolder nextSibling() {
        if (parent == null) {
            return null;
        }
        List<ClickListenerHolder> siblings = parent.children;
        int index = siblings.indexOf(this);
        return index >= 0 && index + 1 < siblings.size() ? siblings.get(index + 1) : null;
    }
}
