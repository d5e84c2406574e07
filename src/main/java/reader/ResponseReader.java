package reader;

import api.ObjectReader;

import com.fasterxml.jackson.databind.introspect.c_2;

/** Reads the fields of one response object, each described by its response field. */
public interface ResponseReader {
    String readString(c_2 field);

    Integer readInt(c_2 field);

    Boolean readBoolean(c_2 field);

    /** A nested object, read by the given reader; null when the field is null. */
    Object readObject(c_2 field, ObjectReader reader);

    /** A list of objects, each read by the given reader; null when the field is null. */
    java.util.List readList(c_2 field, ObjectReader reader);
}
