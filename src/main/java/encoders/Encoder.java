package encoders;

import java.io.IOException;

/** Writes one kind of value into an encoding context. */
public interface Encoder {
    void encode(Object value, Object context) throws IOException;
}
