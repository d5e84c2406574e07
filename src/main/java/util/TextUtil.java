package util;

/** Text helpers: CHARS are the digits used to write numbers in hexadecimal. */
public final class TextUtil {

    public static final char[] CHARS = "0123456789abcdef".toCharArray();

    private TextUtil() {
    }
}
