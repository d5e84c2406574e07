package app.comments;

import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * An immutable run of bytes, read by index.
 */
public final class CommentsPanel {
    private final byte[] data;

    public CommentsPanel(byte[] data) {
        this.data = data;
    }

    public final int size() {
        return data.length;
    }

    public final byte getByte(int index) {
        return data[index];
    }

    /**
     * The bytes from beginIndex up to, not including, endIndex.
     */
    public final CommentsPanel substring(int beginIndex, int endIndex) {
        return new CommentsPanel(Arrays.copyOfRange(data, beginIndex, endIndex));
    }

    public final String string(Charset charset) {
        return new String(data, charset);
    }
}
