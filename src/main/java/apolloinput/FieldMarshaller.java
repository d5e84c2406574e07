package apolloinput;

import java.io.IOException;

import api.InputFieldWriter;

/** Writes an input object's fields to a field writer; writing may fail with an IOException. */
public interface FieldMarshaller {
    void marshal(InputFieldWriter writer) throws IOException;
}
