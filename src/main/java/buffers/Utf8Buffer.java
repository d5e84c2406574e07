package buffers;

/** A growable text buffer: writeUtf8 appends, readUtf8 takes out everything written so far. */
public final class Utf8Buffer {
    private final StringBuilder text = new StringBuilder();

    public Utf8Buffer writeUtf8(String value) {
        text.append(value);
        return this;
    }

    /** Returns the buffered text and empties the buffer. */
    public String readUtf8() {
        String value = text.toString();
        text.setLength(0);
        return value;
    }

    public long size() {
        return text.length();
    }
}
