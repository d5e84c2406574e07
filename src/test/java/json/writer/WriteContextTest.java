package json.writer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fasterxml.jackson.core.WriterOutputException;

import generator.WriterBase;

import java.util.Set;

import org.junit.Test;

import util.FontManager;

/** A field name goes only into an object, once before each value; repeats fail when checked. */
public class WriteContextTest {

    private static WriteContext object(FontManager dups) {
        return new WriteContext(2, new WriteContext(0, null, null), dups);
    }

    @Test
    public void onlyTheFirstFieldNeedsNoComma() throws Exception {
        WriteContext context = object(null);
        assertEquals(0, context.writeFieldName("a"));
        // A second name before a value is refused.
        assertEquals(4, context.writeFieldName("b"));

        context.nameWritten = false;
        context.index = 0;
        assertEquals(1, context.writeFieldName("b"));
        assertEquals("{\"b\"}", context.toString());
    }

    @Test
    public void namesAreRefusedOutsideAnObject() throws Exception {
        assertEquals(4, new WriteContext(1, null, null).writeFieldName("a"));
        assertEquals(4, new WriteContext(0, null, null).writeFieldName("a"));
    }

    @Test
    public void aRepeatedNameFailsFromTheThirdNameOn() throws Exception {
        WriterBase writer = new WriterBase(0, null) {
        };
        FontManager dups = new FontManager(writer);
        for (String name : new String[] {"a", "b", "c"}) {
            WriteContext context = object(dups);
            context.writeFieldName(name);
        }
        // The third distinct name moved all of them into the set.
        assertTrue(((Set<?>) dups.seen).contains("a"));
        try {
            object(dups).writeFieldName("b");
            fail("a repeated name must be refused");
        } catch (WriterOutputException expected) {
            assertEquals("Duplicate field 'b'", expected.getOriginalMessage());
            assertEquals(writer, expected.source);
        }
    }

    @Test
    public void controlCharactersInTheNameAreEscaped() throws Exception {
        WriteContext context = object(null);
        context.writeFieldName("a\"\n\u0001");
        assertEquals("{\"a\\\"\\n\\u0001\"}", context.toString());
        assertEquals("[0]", new WriteContext(1, null, null).toString());
        assertEquals("/", new WriteContext(0, null, null).toString());
    }
}
