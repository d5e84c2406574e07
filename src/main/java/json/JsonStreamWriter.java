/*
 * Turns a sequence of calls into JSON text written straight to sink. Every value write follows the
 * same order: writeDeferredName emits a held name, beforeValue emits the separator and moves the
 * top scope on, the value is written, and then pathIndices at that level is counted up.
 * beginObject pushes a scope and closeScope pops it after checking the scope kind and that no name
 * is left waiting. close then checks that exactly one top-level value is complete.
 */
package json;

import buffers.Utf8Buffer;

import java.io.Closeable;
import java.io.IOException;

/**
 * Writes one JSON document into a Utf8Buffer. The nesting is kept as a stack of scopes
 * (1 empty array, 2 array, 3 empty object, 4 name written, 5 object, 6 empty document,
 * 7 document); pathIndices counts the values written at each level. A name is held back until
 * its value is written, so with serializeNulls off a null value drops its name too.
 */
public final class JsonStreamWriter implements Closeable {
    static final int EMPTY_ARRAY = 1;
    static final int NONEMPTY_ARRAY = 2;
    static final int EMPTY_OBJECT = 3;
    static final int DANGLING_NAME = 4;
    static final int NONEMPTY_OBJECT = 5;
    static final int EMPTY_DOCUMENT = 6;
    static final int NONEMPTY_DOCUMENT = 7;

    public final Utf8Buffer sink;
    /**
     * Consulted only when a name is pending, so a null in an array or at the top level is written
     * even when this is off.
     */
    public boolean serializeNulls;
    public int stackSize;
    public int[] scopes = new int[32];
    public String[] pathNames = new String[32];
    public int[] pathIndices = new int[32];
    /**
     * Set by name and cleared once it is written or dropped; at most one name waits at a time.
     */
    private String deferredName;

    public JsonStreamWriter(Utf8Buffer sink) {
        if (sink == null) {
            throw new NullPointerException("sink == null");
        }
        this.sink = sink;
        // EMPTY_DOCUMENT allows exactly one top-level value, and after it beforeValue refuses a
        // second.
        pushScope(EMPTY_DOCUMENT);
    }

    public JsonStreamWriter beginObject() throws IOException {
        writeDeferredName();
        beforeValue();
        pushScope(EMPTY_OBJECT);
        // The new level starts counting its members at 0.
        pathIndices[stackSize - 1] = 0;
        sink.writeUtf8("{");
        return this;
    }

    public JsonStreamWriter endObject() throws IOException {
        closeScope("}", EMPTY_OBJECT, NONEMPTY_OBJECT);
        return this;
    }

    public JsonStreamWriter name(String name) throws IOException {
        if (name == null) {
            throw new NullPointerException("name == null");
        }
        // stackSize is 0 only after close.
        if (stackSize == 0) {
            throw new IllegalStateException("JsonWriter is closed.");
        }
        // Two names in a row with no value between them are refused.
        if (deferredName != null) {
            throw new IllegalStateException("Nesting problem.");
        }
        deferredName = name;
        pathNames[stackSize - 1] = name;
        return this;
    }

    public JsonStreamWriter writeNull() {
        if (deferredName != null) {
            if (!serializeNulls) {
                // The name is dropped along with its null value.
                deferredName = null;
                return this;
            }
            writeDeferredName();
        }
        beforeValue();
        sink.writeUtf8("null");
        pathIndices[stackSize - 1]++;
        return this;
    }

    public JsonStreamWriter writeString(String value) {
        if (value == null) {
            return writeNull();
        }
        // beginObject, name("a"), writeString("x"), name("b"), writeBoolean(true), endObject gives
        // {"a":"x","b":true}. The first name sees EMPTY_OBJECT and gets no comma, and beforeValue
        // writes ':' and sets NONEMPTY_OBJECT, so the second name is preceded by ','.
        writeDeferredName();
        beforeValue();
        string(value);
        pathIndices[stackSize - 1]++;
        return this;
    }

    public JsonStreamWriter writeBoolean(boolean value) {
        writeDeferredName();
        beforeValue();
        sink.writeUtf8(value ? "true" : "false");
        pathIndices[stackSize - 1]++;
        return this;
    }

    public JsonStreamWriter writeNumber(Number value) {
        if (value == null) {
            return writeNull();
        }
        String text = value.toString();
        // Checked on the text, so Double.NaN or an infinite Float is refused before anything is
        // written.
        if (text.equals("-Infinity") || text.equals("Infinity") || text.equals("NaN")) {
            throw new IllegalArgumentException("Numeric values must be finite, but was " + value);
        }
        writeDeferredName();
        beforeValue();
        sink.writeUtf8(text);
        pathIndices[stackSize - 1]++;
        return this;
    }

    /** Writes the held-back name, if any, with the separator before it. */
    public void writeDeferredName() {
        if (deferredName != null) {
            int context = scopes[stackSize - 1];
            if (context == NONEMPTY_OBJECT) {
                sink.writeUtf8(",");
            } else if (context != EMPTY_OBJECT) {
                throw new IllegalStateException("Nesting problem.");
            }
            // Makes the following beforeValue write ':'.
            scopes[stackSize - 1] = DANGLING_NAME;
            string(deferredName);
            deferredName = null;
        }
    }

    /** Writes what must come before a value at the current level and moves the level on. */
    public void beforeValue() {
        switch (scopes[stackSize - 1]) {
            case NONEMPTY_DOCUMENT:
                throw new IllegalStateException("JSON must have only one top-level value.");
            case EMPTY_DOCUMENT:
                scopes[stackSize - 1] = NONEMPTY_DOCUMENT;
                break;
            case EMPTY_ARRAY:
                scopes[stackSize - 1] = NONEMPTY_ARRAY;
                break;
            case NONEMPTY_ARRAY:
                sink.writeUtf8(",");
                break;
            case DANGLING_NAME:
                sink.writeUtf8(":");
                scopes[stackSize - 1] = NONEMPTY_OBJECT;
                break;
            // EMPTY_OBJECT and NONEMPTY_OBJECT end up here, because a value inside an object needs
            // a name first.
            default:
                throw new IllegalStateException("Nesting problem.");
        }
    }

    public void pushScope(int scope) {
        if (stackSize == scopes.length) {
            // Doubles with no upper bound on depth.
            int[] newScopes = new int[stackSize * 2];
            String[] newNames = new String[stackSize * 2];
            int[] newIndices = new int[stackSize * 2];
            System.arraycopy(scopes, 0, newScopes, 0, stackSize);
            System.arraycopy(pathNames, 0, newNames, 0, stackSize);
            System.arraycopy(pathIndices, 0, newIndices, 0, stackSize);
            scopes = newScopes;
            pathNames = newNames;
            pathIndices = newIndices;
        }
        scopes[stackSize++] = scope;
    }

    /** Ends the current array or object (empty or not) with closeBracket. */
    public void closeScope(String closeBracket, int empty, int nonempty) {
        int context = scopes[stackSize - 1];
        if (context != nonempty && context != empty) {
            throw new IllegalStateException("Nesting problem.");
        }
        // A name with no value, such as name("a") followed by endObject, fails; a name already
        // dropped along with a null was cleared before this point.
        if (deferredName != null) {
            throw new IllegalStateException("Dangling name: " + deferredName);
        }
        stackSize--;
        pathNames[stackSize] = null;
        // The closed object counts as one value of the enclosing level.
        pathIndices[stackSize - 1]++;
        sink.writeUtf8(closeBracket);
    }

    /** Fails unless exactly one complete top-level value was written. */
    @Override
    public void close() throws IOException {
        int size = stackSize;
        // After one top-level value only the document scope remains, set to NONEMPTY_DOCUMENT;
        // open objects (size above 1) or an empty document fail, while a second close (size 0)
        // passes.
        if (size > 1 || (size == 1 && scopes[0] != NONEMPTY_DOCUMENT)) {
            throw new IOException("Incomplete document");
        }
        stackSize = 0;
    }

    private void string(String value) {
        // Sized for the text plus its two quotes; escapes make it grow.
        StringBuilder out = new StringBuilder(value.length() + 2);
        out.append('"');
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '"':
                    out.append("\\\"");
                    break;
                case '\\':
                    out.append("\\\\");
                    break;
                case '\n':
                    out.append("\\n");
                    break;
                case '\r':
                    out.append("\\r");
                    break;
                case '\t':
                    out.append("\\t");
                    break;
                case '\b':
                    out.append("\\b");
                    break;
                case '\f':
                    out.append("\\f");
                    break;
                // The line and paragraph separators U+2028 and U+2029 are escaped as well.
                case '\u2028':
                    out.append("\\u2028");
                    break;
                case '\u2029':
                    out.append("\\u2029");
                    break;
                default:
                    if (c < 0x20) {
                        out.append(String.format("\\u%04x", (int) c));
                    } else {
                        out.append(c);
                    }
            }
        }
        out.append('"');
        sink.writeUtf8(out.toString());
    }
}
