/*
 * Adapts an okio BufferedSource for callers that do not handle checked IO errors: each call that
 * may block rethrows its IOException unchecked. The look-ahead methods size and getByte see only
 * bytes already buffered. request must first pull enough bytes in before peeking, and readByte,
 * skip or readUtf8 then consume them.
 */
package buffer;

import java.io.IOException;
import java.io.UncheckedIOException;

import okio.BufferedSource;
import okio.ByteString;

/**
 * A byte source read as JSON text is read: looks ahead (request, getByte, indexOfElement),
 * reads and skips. Hands on to okio; a failing read is an UncheckedIOException.
 */
public final class SourceBuffer {
    public final BufferedSource source;

    public SourceBuffer(BufferedSource source) {
        this.source = source;
    }

    /** The bytes already read ahead from the source. */
    public SourceBuffer buffer() {
        // Shares the source's buffer rather than copying it, so reading through the new wrapper
        // consumes the same bytes.
        return new SourceBuffer(source.getBuffer());
    }

    public boolean request(long byteCount) {
        try {
            // True once at least byteCount bytes are buffered; false if the input ends first.
            return source.request(byteCount);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public long size() {
        return source.getBuffer().size();
    }

    public byte getByte(long position) {
        // Position counts from the first buffered byte and must be below size(), so call request
        // first.
        return source.getBuffer().getByte(position);
    }

    public byte readByte() {
        try {
            return source.readByte();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void skip(long byteCount) {
        try {
            source.skip(byteCount);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Returns the index of the first byte that equals any byte of targetBytes, or -1 if the input
     * ends first; it buffers input as it scans.
     */
    public long indexOfElement(ByteString targetBytes) {
        try {
            return source.indexOfElement(targetBytes);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String readUtf8(long byteCount) {
        try {
            return source.readUtf8(byteCount);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String readUtf8() {
        try {
            return source.readUtf8();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
