package com.albelix.utils;

import emoji.ClickListenerHolder;
import emoji.SpanCallback;

/**
 * Kind 3: marks the emoji that spans all of text as excluded from the default emoji style (bit
 * 4 of its flags); any other match lets the search go on.
 */
public final class CodepointCallback implements SpanCallback {
    public final int kind;
    public final String text;

    public CodepointCallback(int kind, String text) {
        this.kind = kind;
        this.text = text;
    }

    @Override
    public boolean handle(CharSequence charSequence, int start, int end, ClickListenerHolder metadata) {
        if (start == 0 && end == text.length()) {
            metadata.flags |= 4;
            return false;
        }
        return true;
    }

    @Override
    public Object result() {
        return this;
    }
}
