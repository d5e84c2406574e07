package emoji;

/**
 * Walks the emoji trie code point by code point: state 2 while a sequence is matching, 1 when
 * idle at the root; flushNode holds the node of the emoji just completed.
 */
public class SequenceMatcher {
    public final EmojiNode root;
    public Object current;
    public Object flushNode;
    public int state = 1;
    public int matchCount;
    public int lastCodepoint;

    public SequenceMatcher(EmojiNode root) {
        this.root = root;
        this.current = root;
    }

    public void reset() {
        state = 1;
        current = root;
        matchCount = 0;
    }

    /** The matched emoji is in emoji style by default, or the variation selector 16 asked for it. */
    public boolean isEmojiStyle() {
        EmojiNode node = (EmojiNode) current;
        return (node.metadata != null && node.metadata.isDefaultEmoji()) || lastCodepoint == 65039;
    }
}
