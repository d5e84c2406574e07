package b2;

import java.nio.ByteBuffer;

/** Byte buffer helpers: c rewinds a buffer so it is read from the start. */
public final class b_2 {
    private b_2() {
    }

    public static ByteBuffer c(ByteBuffer buffer) {
        if (buffer != null) {
            buffer.position(0);
        }
        return buffer;
    }
}
