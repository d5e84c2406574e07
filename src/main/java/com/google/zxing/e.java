package com.google.zxing;

/**
 * FormatException under another name: the data read doesn't follow the barcode's format. Like
 * the reader's other exceptions it is one shared instance unless stack traces are on.
 */
public final class e extends ReaderException {

    private static final e INSTANCE = new e();

    static {
        INSTANCE.setStackTrace(NO_TRACE);
    }

    private e() {
    }

    public static e a() {
        return isStackTrace ? new e() : INSTANCE;
    }
}
