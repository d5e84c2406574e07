/*
 * Checks how Http1HeaderReader reads a header block from an okio Buffer. readHeaders reads lines
 * until the empty line and leaves whatever follows in the source. Each readLine takes the line's
 * length, without its CRLF, from the public bytesRemaining field, which starts at 262144. A line
 * longer than the remaining budget makes readHeaders throw EOFException.
 */
package app.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.EOFException;

import okhttp3.Headers;
import okio.Buffer;

import org.junit.Test;

/** Reading an HTTP/1 header block: it ends at the empty line, and one byte budget caps it all. */
public class Http1HeaderReaderTest {

    @Test
    public void readsUpToTheEmptyLineAndLeavesTheBody() throws Exception {
        Buffer source = new Buffer().writeUtf8("Content-Type: text/plain\r\nX-Count: 2\r\n\r\nbody");
        Http1HeaderReader reader = new Http1HeaderReader(source);

        Headers headers = reader.readHeaders();

        assertEquals(2, headers.size());
        assertEquals("text/plain", headers.get("Content-Type"));
        assertEquals("2", headers.get("X-Count"));
        // The body is still in the source, so readHeaders consumed the block exactly up to and
        // including the empty line.
        assertEquals("body", source.readUtf8());
    }

    @Test
    public void eachLineSpendsTheSharedBudget() throws Exception {
        Http1HeaderReader reader = new Http1HeaderReader(new Buffer().writeUtf8("A: 1\r\nBB: 22\r\n"));

        reader.readLine();
        reader.readLine();

        // The line breaks are not counted: "A: 1" and "BB: 22" take 4 + 6.
        assertEquals(262144L - 10, reader.bytesRemaining);
    }

    @Test
    public void aLineLongerThanWhatIsLeftFails() throws Exception {
        Http1HeaderReader reader = new Http1HeaderReader(new Buffer().writeUtf8("X-Long: 0123456789\r\n\r\n"));
        // The budget is set directly, so the first line, 18 bytes without its break, is already
        // over the 5 bytes left.
        reader.bytesRemaining = 5;
        try {
            reader.readHeaders();
            fail("a header line over the budget must not be read");
        } catch (EOFException expected) {
        }
    }
}
