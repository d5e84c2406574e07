/*
 * Holds shared state for JSON writers: the escape table, the highest character to escape, whether
 * field names go unquoted, hex letter case and the root value separator. The constructor derives
 * these fields from the feature bits. disableFeatureOn clears one feature bit, resets whatever
 * field was derived from it and returns the writer for chaining.
 */
package json.writer;

import com.fasterxml.jackson.core.GeneratorDefaults;
import com.fasterxml.jackson.core.io.e;
import com.fasterxml.jackson.core.j_2;
import com.fasterxml.jackson.core.SeparatorString;
import com.fasterxml.jackson.core.OutputIOContext;

import generator.WriterBase;

public abstract class JsonWriterBase extends WriterBase
{
    public static final int[] ASCII_ESCAPES = com.fasterxml.jackson.core.io.CharTables.escapeCodes7Bit;
    public int[] escapeCodes = ASCII_ESCAPES;

    public int highestEscapedChar;

    public final OutputIOContext ioContext;

    public boolean unquotedFieldNames;

    public boolean hexUpperCase;

    public SeparatorString rootValueSeparator = GeneratorDefaults.DEFAULT_ROOT_VALUE_SEPARATOR;

    public JsonWriterBase(int features, e ioCtxt) {
        super(features, ioCtxt);
        ioContext = ioCtxt.ioContext;
        if (j_2.ESCAPE_NON_ASCII.enabledIn(features)) {
            // 0x7F is the top of 7-bit ASCII, and without this feature the field stays 0.
            highestEscapedChar = 0x7F;
        }
        hexUpperCase = j_2.WRITE_HEX_UPPER_CASE.enabledIn(features);
        // The flag is the inverse of the feature, so enabled quoting means unquotedFieldNames is
        // false.
        unquotedFieldNames = !j_2.QUOTE_FIELD_NAMES.enabledIn(features);
    }

    public final void reportCantWriteValueExpectName(String actType)
    {
        reportError("Can not " + actType + ", expecting field name (context: " + writeContext.describeType() + ")");
    }

    public final JsonWriterBase disableFeatureOn(j_2 f) {
        final int mask = f.getMask();
        features &= ~mask;
        // Only features in DERIVED_FEATURES_MASK have a cached field besides the bit, so only they
        // need resetting here.
        if ((mask & DERIVED_FEATURES_MASK) != 0) {
            
            if (f == j_2.WRITE_NUMBERS_AS_STRINGS) {
                numbersAsStrings = false;
            } else if (f == j_2.ESCAPE_NON_ASCII) {
                highestEscapedChar = 0;
            } else if (f == j_2.STRICT_DUPLICATE_DETECTION) {
                WriteContext oc = writeContext;
                // Dropping the detector turns off the duplicate check in writeFieldName for the
                // current context only.
                oc.dupDetector = null;
                writeContext = oc;
            }
        }
        // These two flags are handled outside the mask, and each is reset to its disabled value.
        if (f == j_2.QUOTE_FIELD_NAMES) {
            unquotedFieldNames = true;
        } else if (f == j_2.WRITE_HEX_UPPER_CASE) {
            hexUpperCase = false;
        }
        return this;
    }
}
