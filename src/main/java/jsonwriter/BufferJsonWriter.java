/*
 * Wraps android.util.JsonWriter and holds a name back in pendingName until a value, object or
 * array follows, so nullValue can drop the name together with its null. Each value method first
 * writes any pending name through flushName, and the wrapped writer does its own nesting checks
 * and escaping.
 */
package jsonwriter;

import android.util.JsonWriter;

import java.io.IOException;

import buffers.TextBuffer;

/**
 * Writes JSON into a text buffer. With serializeNulls a null value is written as null; without it
 * a name whose value is null is left out.
 */
public final class BufferJsonWriter {
    public final JsonWriter writer;
    public boolean serializeNulls;
    private String pendingName;

    public BufferJsonWriter(TextBuffer buffer) {
        this.writer = new JsonWriter(buffer);
    }

    public BufferJsonWriter beginObject() throws IOException {
        flushName();
        writer.beginObject();
        return this;
    }

    public BufferJsonWriter endObject() throws IOException {
        // A name still pending when the object ends is discarded rather than written without a
        // value.
        pendingName = null;
        writer.endObject();
        return this;
    }

    public BufferJsonWriter beginArray() throws IOException {
        flushName();
        writer.beginArray();
        return this;
    }

    public BufferJsonWriter endArray() throws IOException {
        writer.endArray();
        return this;
    }

    public BufferJsonWriter name(String name) {
        pendingName = name;
        return this;
    }

    public BufferJsonWriter value(String value) throws IOException {
        if (value == null) {
            return nullValue();
        }
        flushName();
        writer.value(value);
        return this;
    }

    public BufferJsonWriter value(Boolean value) throws IOException {
        if (value == null) {
            return nullValue();
        }
        flushName();
        writer.value(value.booleanValue());
        return this;
    }

    public BufferJsonWriter value(Number value) throws IOException {
        if (value == null) {
            return nullValue();
        }
        flushName();
        writer.value(value);
        return this;
    }

    public BufferJsonWriter nullValue() throws IOException {
        // With no pending name, as for an array element, null is written even when serializeNulls
        // is off.
        if (pendingName != null && !serializeNulls) {
            pendingName = null;
            return this;
        }
        flushName();
        writer.nullValue();
        return this;
    }

    public void close() throws IOException {
        writer.close();
    }

    private void flushName() throws IOException {
        if (pendingName != null) {
            // Cleared once written, so each name is used for one value only.
            writer.name(pendingName);
            pendingName = null;
        }
    }
}
