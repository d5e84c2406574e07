package emojicompat;

import emoji.EmojiNode;

/** The emoji metadata loaded from the font: the root of the trie of emoji code point sequences. */
public class MetadataRepoHolder {
    public final Object root = new EmojiNode(1024);
}
