/*
 * Builds a JsonWriterBase from a bitmask of features and checks the fields derived from that mask,
 * both right after construction and after each feature is turned off with disableFeatureOn.
 */
package json.writer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.core.io.e;
import com.fasterxml.jackson.core.j_2;
import com.fasterxml.jackson.core.OutputIOContext;

import org.junit.Test;

/** Turning a feature off also resets the fields the writer derived from it. */
public class JsonWriterBaseTest {

    private static JsonWriterBase writer(j_2... features) {
        // Each feature's mask is OR-ed in, so listing a feature twice changes nothing and no
        // features gives 0.
        int flags = 0;
        for (j_2 feature : features) {
            flags |= feature.getMask();
        }
        // The empty braces create an anonymous subclass of JsonWriterBase.
        return new JsonWriterBase(flags, new e(new OutputIOContext(null))) {
        };
    }

    @Test
    public void featuresSetTheDerivedFields() {
        JsonWriterBase writer = writer(j_2.ESCAPE_NON_ASCII, j_2.STRICT_DUPLICATE_DETECTION, j_2.WRITE_HEX_UPPER_CASE);
        // 0x7F is 127, the last ASCII code.
        assertEquals(0x7F, writer.highestEscapedChar);
        assertNotNull(writer.writeContext.dupDetector);
        assertTrue(writer.hexUpperCase);
        // QUOTE_FIELD_NAMES is off, so names are written unquoted.
        assertTrue(writer.unquotedFieldNames);
    }

    @Test
    public void disablingAFeatureResetsWhatItSet() {
        JsonWriterBase writer = writer(j_2.ESCAPE_NON_ASCII, j_2.STRICT_DUPLICATE_DETECTION, j_2.QUOTE_FIELD_NAMES,
                j_2.WRITE_HEX_UPPER_CASE, j_2.WRITE_NUMBERS_AS_STRINGS);
        assertFalse(writer.unquotedFieldNames);
        assertTrue(writer.numbersAsStrings);

        writer.disableFeatureOn(j_2.ESCAPE_NON_ASCII);
        writer.disableFeatureOn(j_2.STRICT_DUPLICATE_DETECTION);
        writer.disableFeatureOn(j_2.QUOTE_FIELD_NAMES);
        writer.disableFeatureOn(j_2.WRITE_HEX_UPPER_CASE);
        writer.disableFeatureOn(j_2.WRITE_NUMBERS_AS_STRINGS);

        // Once ESCAPE_NON_ASCII is disabled the limit is back to 0.
        assertEquals(0, writer.highestEscapedChar);
        assertNull(writer.writeContext.dupDetector);
        assertTrue(writer.unquotedFieldNames);
        assertFalse(writer.hexUpperCase);
        assertFalse(writer.numbersAsStrings);
        // The feature's bit is cleared from features as well as its derived field.
        assertFalse(j_2.ESCAPE_NON_ASCII.enabledIn(writer.features));
    }
}
