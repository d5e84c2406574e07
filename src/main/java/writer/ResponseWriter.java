package writer;

import api.ResponseFieldMarshaller;

import com.fasterxml.jackson.databind.introspect.c_2;

/** Writes the fields of one response object, each described by its response field. */
public interface ResponseWriter {
    void writeString(c_2 field, String value);

    void writeInt(c_2 field, Integer value);

    void writeBoolean(c_2 field, Boolean value);

    /** A nested object, written by its marshaller (null for a null value). */
    void writeObject(c_2 field, ResponseFieldMarshaller marshaller);
}
