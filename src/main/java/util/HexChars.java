package util;

/** Hex digits and the shared buffer a SHA-256 digest (32 bytes, so 64 characters) is written into. */
public final class HexChars {
    public static final char[] DIGITS = "0123456789abcdef".toCharArray();
    public static final char[] BUFFER = new char[64];

    private HexChars() {
    }
}
