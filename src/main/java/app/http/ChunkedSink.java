/*
 * Writes a body in HTTP/1.1 chunked transfer encoding onto the codec's underlying sink. Each write
 * emits one chunk. Closing writes the terminating zero-size chunk, detaches the forwarding timeout
 * and sets the codec's state to 3. The timeout forwards to the underlying sink's timeout.
 */
package app.http;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingTimeout;
import okio.Sink;
import okio.Timeout;

public final class ChunkedSink implements Sink {
    public boolean closed;
    public final Http1Codec outer;
    private final ForwardingTimeout timeout;

    public ChunkedSink(Http1Codec _this) {
        this.outer = _this;
        this.timeout = new ForwardingTimeout(Http1Codec.getSink(_this).timeout());
    }

    public synchronized void close() throws IOException {
        if (!this.closed) {
            this.closed = true;
            // A zero-size chunk followed by an empty trailer section ends the body.
            Http1Codec.getSink(this.outer).writeUtf8("0\r\n\r\n");
            Http1Codec.detachTimeout(this.outer, this.timeout);
            this.outer.state = 3;
        }
    }

    public synchronized void flush() throws IOException {
        if (!this.closed) {
            Http1Codec.getSink(this.outer).flush();
        }
    }

    public Timeout timeout() {
        return this.timeout;
    }

    // each chunk is written as: hex size, CRLF, data, CRLF
    public void write(Buffer source, long byteCount) throws IOException {
        if (!this.closed) {
            // A zero-byte write emits nothing, because a chunk of size 0 would end the body early.
            if (byteCount != 0) {
                // For example, 300 bytes go out as "12c", CRLF, the 300 bytes, then CRLF.
                Http1Codec.getSink(this.outer).writeHexadecimalUnsignedLong(byteCount);
                Http1Codec.getSink(this.outer).writeUtf8("\r\n");
                Http1Codec.getSink(this.outer).write(source, byteCount);
                Http1Codec.getSink(this.outer).writeUtf8("\r\n");
            }
        } else {
            // Writing after close throws, while flushing after close is silently ignored.
            throw new IllegalStateException("closed");
        }
    }
}
