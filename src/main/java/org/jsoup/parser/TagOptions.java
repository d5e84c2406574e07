package org.jsoup.parser;

/**
 * The options of an HTML tag, kept as bit flags (for example whether it is a block or an inline
 * tag, or formats its text); set sets one option.
 */
public final class TagOptions {
    public final String name;
    public int flags;

    public TagOptions(String name) {
        this.name = name;
    }

    /** Sets the option's bit; 0 sets none. */
    public TagOptions set(int option) {
        flags |= option;
        return this;
    }
}
