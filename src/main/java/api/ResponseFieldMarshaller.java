package api;

import writer.ResponseWriter;

/** Writes an object's response fields. */
public interface ResponseFieldMarshaller {
    void marshal(ResponseWriter writer);
}
