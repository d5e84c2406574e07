package app.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import okio.Buffer;

import org.junit.Test;

/** A chunked request body: each write is one sized chunk, and close ends the body once. */
public class ChunkedSinkTest {

    @Test
    public void eachWriteIsAHexSizedChunk() throws Exception {
        Buffer wire = new Buffer();
        Http1Codec codec = new Http1Codec(wire);
        ChunkedSink sink = new ChunkedSink(codec);

        Buffer data = new Buffer().writeUtf8("0123456789abcdefX");
        sink.write(data, 17);
        // An empty write would end the body early, so it writes nothing.
        sink.write(new Buffer(), 0);
        sink.close();
        sink.close();

        assertEquals("11\r\n0123456789abcdefX\r\n0\r\n\r\n", wire.readUtf8());
        assertEquals(3, codec.state);
    }

    @Test
    public void aWriteAfterCloseFails() throws Exception {
        ChunkedSink sink = new ChunkedSink(new Http1Codec(new Buffer()));
        sink.close();
        try {
            sink.write(new Buffer().writeUtf8("late"), 4);
            fail("a closed body takes no more chunks");
        } catch (IllegalStateException expected) {
        }
    }
}
