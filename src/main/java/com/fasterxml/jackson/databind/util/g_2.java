package com.fasterxml.jackson.databind.util;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import jsonwriter.BufferJsonWriter;

/** Writes a value tree (maps, lists, strings, numbers, booleans, nulls) as JSON. */
public final class g_2 {
    private g_2() {
    }

    public static void j(Object value, BufferJsonWriter writer) throws IOException {
        if (value == null) {
            writer.nullValue();
        } else if (value instanceof Map) {
            writer.beginObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                writer.name(String.valueOf(entry.getKey()));
                j(entry.getValue(), writer);
            }
            writer.endObject();
        } else if (value instanceof List) {
            writer.beginArray();
            for (Object item : (List<?>) value) {
                j(item, writer);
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
