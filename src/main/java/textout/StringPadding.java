package textout;

/** Strings of 0 to 20 spaces, made once, for indenting written-out text. */
public final class StringPadding {
    public static final String[] cache = new String[21];

    static {
        StringBuilder spaces = new StringBuilder();
        for (int i = 0; i < cache.length; i++) {
            cache[i] = spaces.toString();
            spaces.append(' ');
        }
    }

    private StringPadding() {
    }
}
