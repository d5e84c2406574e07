/*
 * Reads a ByteBuffer as an InputStream by moving the buffer's own position, so reads, skips and
 * marks all share that one position. mark records it and reset restores it; calling reset before
 * any mark throws.
 */
package b2;

import java.io.InputStream;
import java.nio.ByteBuffer;

/** Reads a byte buffer as a stream, from its position to its limit. */
public final class ByteBufferStream extends InputStream {
    private final ByteBuffer buffer;
    private int markPosition = -1;

    public ByteBufferStream(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public int available() {
        return buffer.remaining();
    }

    @Override
    public int read() {
        // Masks with 0xff so a byte of -1 reads as 255 instead of the end-of-stream value.
        return buffer.hasRemaining() ? buffer.get() & 0xff : -1;
    }

    @Override
    public int read(byte[] bytes, int offset, int length) {
        if (!buffer.hasRemaining()) {
            return -1;
        }
        // Reads at most what remains: with 3 bytes left and length 10, count is 3.
        int count = Math.min(length, buffer.remaining());
        buffer.get(bytes, offset, count);
        return count;
    }

    @Override
    public synchronized void mark(int readLimit) {
        markPosition = buffer.position();
    }

    @Override
    public boolean markSupported() {
        return true;
    }

    @Override
    public synchronized void reset() {
        if (markPosition == -1) {
            throw new IllegalStateException("Cannot reset to unset mark position");
        }
        buffer.position(markPosition);
    }

    @Override
    public long skip(long count) {
        // Never skips past the limit, and a negative count moves the position back.
        long skipped = Math.min(count, buffer.remaining());
        buffer.position(buffer.position() + (int) skipped);
        return skipped;
    }
}
