package util;

import com.google.zxing.datamatrix.encoder.LookAhead;

/** Argument checks, and the Data Matrix look-ahead test the barcode encoders switch modes by. */
public final class Preconditions {
    private Preconditions() {}

    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    /** The encodation mode that suits msg best from startpos on, given the current mode (zxing's rule). */
    public static int lookAheadTest(CharSequence msg, int startpos, int currentMode) {
        return LookAhead.test(msg, startpos, currentMode);
    }
}
