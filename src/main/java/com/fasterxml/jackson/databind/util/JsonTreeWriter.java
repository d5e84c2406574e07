/*
 * Writes a value tree depth-first through the given writer, so the nesting in the output mirrors
 * the nesting of maps and lists.
 */
package com.fasterxml.jackson.databind.util;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import jsonwriter.BufferJsonWriter;

/** Writes a value tree (maps, lists, strings, numbers, booleans, nulls) as JSON. */
public final class JsonTreeWriter {
    private JsonTreeWriter() {
    }

    public static void write(Object value, BufferJsonWriter writer) throws IOException {
        // Checks run in order: null, Map, List, Boolean, Number; anything else, such as a
        // Character or an enum, is written as its toString() text.
        if (value == null) {
            writer.nullValue();
        } else if (value instanceof Map) {
            writer.beginObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                // Keys become names through String.valueOf, so a null key is written as "null" and
                // a non-string key such as 1 becomes "1".
                writer.name(String.valueOf(entry.getKey()));
                write(entry.getValue(), writer);
            }
            writer.endObject();
        } else if (value instanceof List) {
            writer.beginArray();
            for (Object item : (List<?>) value) {
                write(item, writer);
            }
            writer.endArray();
        } else if (value instanceof Boolean) {
            writer.value((Boolean) value);
        } else if (value instanceof Number) {
            writer.value((Number) value);
        } else {
            writer.value(value.toString());
        }
    }
}
