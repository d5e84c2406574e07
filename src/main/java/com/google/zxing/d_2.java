package com.google.zxing;

/** DecodeHintType under another name: the hints the decoder reads; hands on to DecodeHintType. */
public final class d_2 {

    public static final DecodeHintType CHARACTER_SET = DecodeHintType.CHARACTER_SET;

    private d_2() {
    }
}
