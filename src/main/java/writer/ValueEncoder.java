package writer;

import java.io.IOException;

/**
 * Writes the fields of a value into the context (an ObjectEncoderContext) it is given.
 */
public interface ValueEncoder {
    void encode(Object value, Object context) throws IOException;
}
