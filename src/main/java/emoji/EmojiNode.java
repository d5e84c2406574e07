package emoji;

import android.util.SparseArray;

/**
 * A node of the emoji trie: its children by next code point, and the metadata of the emoji that
 * ends here (null when no emoji ends at this node).
 */
public class EmojiNode {
    public final SparseArray children;
    public ClickListenerHolder metadata;

    public EmojiNode() {
        this(1);
    }

    public EmojiNode(int capacity) {
        this.children = new SparseArray(capacity);
    }

    /** Adds the path of the emoji's code points below this node, from index start on. */
    @SuppressWarnings("unchecked")
    public void put(ClickListenerHolder data, int[] codepoints, int start) {
        EmojiNode node = (EmojiNode) children.get(codepoints[start]);
        if (node == null) {
            node = new EmojiNode();
            children.put(codepoints[start], node);
        }
        if (codepoints.length > start + 1) {
            node.put(data, codepoints, start + 1);
        } else {
            node.metadata = data;
        }
    }
}
