package bitmap;

import java.io.BufferedInputStream;
import java.io.InputStream;

/**
 * An image stream read through a buffer so its header can be read and the stream reset. buffer is
 * the buffer in use and markLimit how far a mark stays valid.
 */
public class BufferedImageStream extends BufferedInputStream {
    public volatile byte[] buffer;
    public int markLimit;

    public BufferedImageStream(InputStream in, int size) {
        super(in, size);
        this.buffer = buf;
    }
}
