package com.google.zxing.datamatrix.encoder;

/** Opens zxing's Data Matrix look-ahead test (package-private in HighLevelEncoder) to the app's encoders. */
public final class LookAhead {
    private LookAhead() {}

    /** The encodation mode that suits msg best from startpos on, given the current mode. */
    public static int test(CharSequence msg, int startpos, int currentMode) {
        return HighLevelEncoder.lookAheadTest(msg, startpos, currentMode);
    }
}
