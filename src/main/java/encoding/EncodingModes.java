package encoding;

import com.google.zxing.datamatrix.encoder.HighLevelEncoder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * The Data Matrix look-ahead: which encodation mode suits the message best from a position on,
 * given the current mode (0 ASCII, 1 C40, 2 Text, 3 X12, 4 EDIFACT, 5 Base 256). It hands on to
 * the ZXing library's own look-ahead, which the library keeps to its package.
 */
public final class EncodingModes {
    private static final Method LOOK_AHEAD;

    static {
        try {
            LOOK_AHEAD = HighLevelEncoder.class.getDeclaredMethod("lookAheadTest", CharSequence.class, int.class, int.class);
            LOOK_AHEAD.setAccessible(true);
        } catch (NoSuchMethodException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private EncodingModes() {
    }

    public static int lookAhead(CharSequence message, int startPos, int currentMode) {
        try {
            return (Integer) LOOK_AHEAD.invoke(null, message, startPos, currentMode);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException(cause);
        }
    }
}
