package b2;

import java.nio.ByteBuffer;

/** Byte buffer helpers: rewind rewinds a buffer so it is read from the start. */
public final class ByteBuffers {
    private ByteBuffers() {
    }

    public static ByteBuffer rewind(ByteBuffer buffer) {
        if (buffer != null) {
            buffer.position(0);
        }
        return buffer;
    }
}
