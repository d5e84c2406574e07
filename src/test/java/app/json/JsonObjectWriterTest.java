/*
 * Checks how JsonObjectWriter turns values into JSON text. The write helper builds a writer over a
 * StringWriter with four inputs: the registered encoders, a fallback map that only knows String, a
 * MapEntryEncoder of the given kind and the skipNulls flag. It writes one value, flushes and
 * returns the text. The tests cover byte arrays written as base64, arrays and maps, null map
 * values kept or dropped by skipNulls, and a registered MapEntryEncoder(1) writing key and value
 * fields. They also cover the EncodingException thrown for a plain object under kind 0 and for a
 * map key that is not a String.
 */
package app.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.StringWriter;
import java.util.AbstractMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import writer.EncodingException;
import writer.FallbackEncoder;
import writer.ValueEncoderContext;

/** How values become JSON: arrays, maps, registered encoders and the fallback for the rest. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class JsonObjectWriterTest {

    /**
     * encoders maps a class to its encoder; objectEncoderKind only picks the kind of the
     * MapEntryEncoder handed to the writer with the maps.
     */
    private static String write(Object value, HashMap encoders, int objectEncoderKind, boolean skipNulls) throws IOException {
        StringWriter out = new StringWriter();
        HashMap fallbacks = new HashMap();
        // Strings reach the output only through this fallback, which writes them through the
        // context's stringValue, e.g. "x" becomes "\"x\"".
        fallbacks.put(String.class, (FallbackEncoder) (v, context) -> ((ValueEncoderContext) context).stringValue((String) v));
        JsonObjectWriter writer = new JsonObjectWriter(new BufferedWriter(out), encoders, fallbacks, new MapEntryEncoder(objectEncoderKind), skipNulls);
        writer.writeValue(value);
        // The writer sits on a BufferedWriter, so the text may not be in the StringWriter until it
        // is flushed.
        writer.jsonWriter.flush();
        return out.toString();
    }

    @Test
    public void bytesBecomeOneBase64StringAndNullsInMapsFollowSkipNulls() throws IOException {
        // The bytes {1, 2, 3} come out as the single base64 string "AQID", not as a JSON array of
        // numbers.
        assertEquals("[\"AQID\",\"x\"]", write(new Object[] {new byte[] {1, 2, 3}, "x"}, new HashMap(), 0, false));
        // LinkedHashMap keeps insertion order, so "a" is always written before "b" and the
        // expected text is fixed.
        Map map = new LinkedHashMap();
        map.put("a", null);
        map.put("b", new int[] {1, 2});
        assertEquals("{\"a\":null,\"b\":[1,2]}", write(map, new HashMap(), 0, false));
        // With skipNulls the null entry loses its key as well as its value, not just the value.
        assertEquals("{\"b\":[1,2]}", write(map, new HashMap(), 0, true));
    }

    @Test
    public void registeredEncoderWritesFieldsInsideBracesAndKind1WritesMapEntries() throws IOException {
        HashMap encoders = new HashMap();
        encoders.put(AbstractMap.SimpleEntry.class, new MapEntryEncoder(1));
        // The entry is written as an object with a "key" field and a "value" field.
        assertEquals("{\"key\":\"k\",\"value\":5}", write(new AbstractMap.SimpleEntry("k", 5), encoders, 0, false));
    }

    @Test
    public void unknownObjectsAndNonStringKeysAreRejected() throws IOException {
        try {
            write(new Object(), new HashMap(), 0, false);
            fail("kind 0 has no encoder for a plain object");
        } catch (EncodingException expected) {
        }
        Map map = new HashMap();
        // The Integer key 1 is not a String, so writing the map throws EncodingException.
        map.put(1, "x");
        try {
            write(map, new HashMap(), 0, false);
            fail("map keys must be Strings");
        } catch (EncodingException expected) {
        }
    }
}
