package com.google.zxing;

/**
 * NotFoundException under another name: thrown when a grid or pattern is not found. As the
 * library's, one shared instance without a stack trace (a() hands it out).
 */
public final class j_2 extends ReaderException {

    private static final j_2 INSTANCE = new j_2();

    static {
        INSTANCE.setStackTrace(NO_TRACE);
    }

    private j_2() {
    }

    public static j_2 a() {
        return isStackTrace ? new j_2() : INSTANCE;
    }
}
