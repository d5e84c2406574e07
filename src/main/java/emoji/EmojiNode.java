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
}
