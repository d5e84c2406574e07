package buffers;

import java.io.Writer;

/** An in-memory text sink: what is written to it is read back whole with readUtf8. */
public final class TextBuffer extends Writer {
    private final StringBuilder text = new StringBuilder();

    @Override
    public void write(char[] chars, int offset, int length) {
        text.append(chars, offset, length);
    }

    @Override
    public void flush() {
    }

    @Override
    public void close() {
    }

    /** Returns what was written and empties the buffer. */
    public String readUtf8() {
        String result = text.toString();
        text.setLength(0);
        return result;
    }
}
