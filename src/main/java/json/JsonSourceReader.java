/*
 * Reads JSON tokens on demand. Each public read first calls doPeek, which looks at the scope on
 * top of the stack and consumes the separators that must come before the next token: commas,
 * colons and closing brackets. It then classifies that token into peeked, consuming either just
 * its leading byte or its whole text depending on the kind. beginObject, endObject and skipValue
 * push and pop the stack together with pathNames and pathIndices, so getPath can name the position
 * in every error. Literals are matched by peekKeyword and numbers by peekNumber, which either
 * stores a long or leaves the digits in the buffer along with their length.
 */
package json;

import java.util.Arrays;

import buffer.SourceBuffer;

import okio.BufferedSource;
import okio.ByteString;

import runtime.ParcelLoopException;

/**
 * A streaming reader of UTF-8 JSON text (strict: no comments, unquoted or single-quoted strings
 * are refused). peeked caches the kind of the next token (0 none yet, 1 begin object, 2 end
 * object, 3 begin array, 4 end array, 5 true, 6 false, 7 null, 8 single-quoted, 9 double-quoted,
 * 10 unquoted, 11 buffered, 12 single-quoted name, 13 double-quoted name, 14 unquoted name, 15 a
 * long in peekedLong, 16 a number of peekedNumberLength bytes, 17 end of document); doPeek fills
 * it. The scopes open are on a stack (stackSize), with the path's names and indices for errors.
 * Values are read by the callers (the response readers) through these fields.
 */
public final class JsonSourceReader {
    /**
     * Run terminators for quoted values: the scan stops at the closing quote or at a backslash
     * that starts an escape.
     */
    public static final ByteString SINGLE_QUOTE_OR_SLASH = ByteString.encodeUtf8("'\\");
    public static final ByteString DOUBLE_QUOTE_OR_SLASH = ByteString.encodeUtf8("\"\\");
    /**
     * Bytes that end an unquoted value in skipUnquotedValue; if none is buffered, the whole buffer
     * is skipped.
     */
    public static final ByteString UNQUOTED_STRING_TERMINALS = ByteString.encodeUtf8("{}[]:, \n\t\r\f/\\;#=");

    /**
     * A negative running value greater than this can be multiplied by 10 and take another digit
     * without passing Long.MIN_VALUE; at exactly this value only the last digit decides (see
     * peekNumber).
     */
    private static final long MIN_INCOMPLETE_INTEGER = Long.MIN_VALUE / 10;

    // Scopes on the stack.
    private static final int EMPTY_ARRAY = 1;
    private static final int NONEMPTY_ARRAY = 2;
    private static final int EMPTY_OBJECT = 3;
    private static final int DANGLING_NAME = 4;
    private static final int NONEMPTY_OBJECT = 5;
    private static final int EMPTY_DOCUMENT = 6;
    private static final int NONEMPTY_DOCUMENT = 7;
    private static final int CLOSED = 8;

    /**
     * source is asked through request and indexOfElement to make bytes available; buffer holds
     * those bytes and is read, peeked into and skipped directly.
     */
    public final SourceBuffer source;
    public final SourceBuffer buffer;
    /**
     * Every consumer of a token sets this back to 0, so the next read runs doPeek again.
     */
    public int peeked;
    public long peekedLong;
    public int peekedNumberLength;
    public String peekedString;
    /**
     * Starts with 32 entries; push doubles it together with pathNames and pathIndices, so all
     * three keep the same length and share one index.
     */
    public int[] stack = new int[32];
    public int stackSize;
    public String[] pathNames = new String[32];
    public int[] pathIndices = new int[32];

    /**
     * The document scope is pushed at once, so stack[stackSize - 1] in doPeek always exists.
     */
    public JsonSourceReader(BufferedSource source) {
        if (source == null) {
            throw new NullPointerException("source == null");
        }
        this.source = new SourceBuffer(source);
        this.buffer = this.source.buffer();
        push(EMPTY_DOCUMENT);
    }

    /**
     * The arrays grow 32, 64, 128, 256; once 256 scopes are open, the next push fails instead of
     * growing, which bounds the nesting depth.
     */
    public void push(int newTop) {
        if (stackSize == stack.length) {
            if (stackSize == 256) {
                throw new ParcelLoopException("Nesting too deep at " + getPath());
            }
            stack = Arrays.copyOf(stack, stack.length * 2);
            pathNames = Arrays.copyOf(pathNames, pathNames.length * 2);
            pathIndices = Arrays.copyOf(pathIndices, pathIndices.length * 2);
        }
        stack[stackSize++] = newTop;
    }

    public void beginObject() {
        // A token already peeked is reused, so calling peek and then beginObject runs doPeek only
        // once.
        int p = peeked == 0 ? doPeek() : peeked;
        if (p != 1) {
            throw new ParcelLoopException("Expected BEGIN_OBJECT but was " + peek() + " at path " + getPath());
        }
        // doPeek already consumed the '{', so only the scope changes here; the object's names and
        // values follow through doPeek.
        push(EMPTY_OBJECT);
        peeked = 0;
    }

    public void endObject() {
        int p = peeked == 0 ? doPeek() : peeked;
        if (p != 2) {
            throw new ParcelLoopException("Expected END_OBJECT but was " + peek() + " at path " + getPath());
        }
        // Pops the object scope and clears its name, then counts the finished object as one more
        // value of the enclosing scope; the document scope underneath keeps stackSize - 1 at 0 or
        // above.
        stackSize--;
        pathNames[stackSize] = null;
        pathIndices[stackSize - 1]++;
        peeked = 0;
    }

    public boolean hasNext() {
        int p = peeked == 0 ? doPeek() : peeked;
        // 2, 4 and 17 are the ends of an object, an array and the document; any other kind means
        // another member or element follows.
        return p != 2 && p != 4 && p != 17;
    }

    public JsonToken peek() {
        int p = peeked == 0 ? doPeek() : peeked;
        switch (p) {
            case 1:
                return JsonToken.BEGIN_OBJECT;
            case 2:
                return JsonToken.END_OBJECT;
            case 3:
                return JsonToken.BEGIN_ARRAY;
            case 4:
                return JsonToken.END_ARRAY;
            case 12:
            case 13:
            case 14:
                return JsonToken.NAME;
            case 5:
            case 6:
                return JsonToken.BOOLEAN;
            case 7:
                return JsonToken.NULL;
            case 8:
            case 9:
            case 10:
            case 11:
                return JsonToken.STRING;
            case 15:
            case 16:
                return JsonToken.NUMBER;
            case 17:
                return JsonToken.END_DOCUMENT;
            default:
                // doPeek returns only codes 1 to 17, so this is reached only if peeked was set to
                // some other value from outside.
                throw new AssertionError();
        }
    }

    public int doPeek() {
        // peekStack keeps the scope as it was before this call, even after the top is updated
        // below; later checks such as the ']' case rely on this old value.
        int peekStack = stack[stackSize - 1];
        if (peekStack == EMPTY_ARRAY) {
            // The first element needs no comma; the next call sees NONEMPTY_ARRAY and demands ','
            // or ']'.
            stack[stackSize - 1] = NONEMPTY_ARRAY;
        } else if (peekStack == NONEMPTY_ARRAY) {
            // The byte is consumed whatever it is; anything but ',' or ']' then throws.
            int c = nextNonWhitespace(true);
            buffer.readByte();
            switch (c) {
                case ']':
                    return peeked = 4;
                case ',':
                    break;
                default:
                    throw syntaxError("Unterminated array");
            }
        } else if (peekStack == EMPTY_OBJECT || peekStack == NONEMPTY_OBJECT) {
            // Set before the name is read, so the next doPeek, after the caller has taken the
            // name, expects ':'.
            stack[stackSize - 1] = DANGLING_NAME;
            if (peekStack == NONEMPTY_OBJECT) {
                int c = nextNonWhitespace(true);
                buffer.readByte();
                switch (c) {
                    case '}':
                        return peeked = 2;
                    case ',':
                        break;
                    default:
                        throw syntaxError("Unterminated object");
                }
            }
            int c = nextNonWhitespace(true);
            switch (c) {
                case '"':
                    buffer.readByte();
                    return peeked = 13;
                // An empty object may close at once, but a '}' right after a comma is refused, so
                // {"a":1,} fails here.
                case '}':
                    if (peekStack != NONEMPTY_OBJECT) {
                        buffer.readByte();
                        return peeked = 2;
                    }
                    throw syntaxError("Expected name");
                // Unquoted and single-quoted names are refused; only double-quoted names (13)
                // leave this branch, with the opening quote already consumed.
                default:
                    throw syntaxError("Expected name");
            }
        } else if (peekStack == DANGLING_NAME) {
            stack[stackSize - 1] = NONEMPTY_OBJECT;
            int c = nextNonWhitespace(true);
            buffer.readByte();
            // The byte was consumed even when it is not ':', just before the error.
            if (c != ':') {
                throw syntaxError("Expected ':'");
            }
        } else if (peekStack == EMPTY_DOCUMENT) {
            stack[stackSize - 1] = NONEMPTY_DOCUMENT;
        } else if (peekStack == NONEMPTY_DOCUMENT) {
            // With false, end of input at the top level is the normal end rather than an error;
            // any other non-whitespace after the single value fails.
            int c = nextNonWhitespace(false);
            if (c == -1) {
                return peeked = 17;
            }
            throw syntaxError("Expected one JSON document");
        } else if (peekStack == CLOSED) {
            throw new IllegalStateException("JsonReader is closed");
        }

        // Every scope case that did not return falls through to here to classify a value.
        int c = nextNonWhitespace(true);
        switch (c) {
            case ']':
                // "[]" closes here because peekStack still holds EMPTY_ARRAY; after a comma, as in
                // "[1,]", the same byte is an error.
                if (peekStack == EMPTY_ARRAY) {
                    buffer.readByte();
                    return peeked = 4;
                }
                throw syntaxError("Unexpected value");
            case ';':
            case ',':
                throw syntaxError("Unexpected value");
            case '\'':
                throw syntaxError("Use JsonReader.setLenient(true) to accept malformed JSON");
            case '"':
                // The opening quote is consumed; the caller reads the rest with
                // nextQuotedValue(DOUBLE_QUOTE_OR_SLASH).
                buffer.readByte();
                return peeked = 9;
            case '[':
                buffer.readByte();
                return peeked = 3;
            case '{':
                buffer.readByte();
                return peeked = 1;
            default:
                break;
        }
        // Keywords are tried before numbers; a token that neither recognizes ends in "Expected
        // value".
        int result = peekKeyword();
        if (result != 0) {
            return result;
        }
        result = peekNumber();
        if (result != 0) {
            return result;
        }
        throw syntaxError("Expected value");
    }

    private int peekKeyword() {
        // nextNonWhitespace returned this byte without consuming it, so index 0 is already
        // buffered.
        byte c = buffer.getByte(0);
        String keyword;
        int value;
        // The first letter may be either case, and each later letter is compared with both its
        // lower- and uppercase form, so "True" and "NULL" are accepted.
        if (c == 't' || c == 'T') {
            keyword = "true";
            value = 5;
        } else if (c == 'f' || c == 'F') {
            keyword = "false";
            value = 6;
        } else if (c == 'n' || c == 'N') {
            keyword = "null";
            value = 7;
        } else {
            return 0;
        }
        int length = keyword.length();
        for (int i = 1; i < length; i++) {
            if (!source.request(i + 1)) {
                return 0;
            }
            c = buffer.getByte(i);
            if (c != keyword.charAt(i) && c != Character.toUpperCase(keyword.charAt(i))) {
                return 0;
            }
        }
        // The keyword must be followed by end of input or a non-literal byte: "nullx" returns 0
        // here and then fails as a number, while "null;" throws inside isLiteral.
        if (source.request(length + 1) && isLiteral(buffer.getByte(length))) {
            return 0;
        }
        // Bytes are consumed only after a full match; every return of 0 leaves the buffer
        // untouched.
        buffer.skip(length);
        return peeked = value;
    }

    /**
     * Scans buffered bytes without consuming them, tracking in last what kind of byte came before,
     * and returns 0 if the text is not a number.
     */
    private int peekNumber() {
        long value = 0;
        boolean negative = false;
        boolean fitsInLong = true;
        int last = 0; // 0 none, 1 sign, 2 digit, 3 decimal, 4 fraction digit, 5 exp e, 6 exp sign, 7 exp digit
        int i = 0;
        // The scan ends at end of input or at the first non-literal byte; a literal byte that
        // cannot be part of a number rejects the whole token, so "12a" returns 0.
        charactersOfNumber:
        for (; true; i++) {
            if (!source.request(i + 1)) {
                break;
            }
            byte c = buffer.getByte(i);
            switch (c) {
                case '-':
                    if (last == 0) {
                        negative = true;
                        last = 1;
                        continue;
                    } else if (last == 5) {
                        last = 6;
                        continue;
                    }
                    return 0;
                case '+':
                    if (last == 5) {
                        last = 6;
                        continue;
                    }
                    return 0;
                case 'e':
                case 'E':
                    if (last == 2 || last == 4) {
                        last = 5;
                        continue;
                    }
                    return 0;
                case '.':
                    if (last == 2) {
                        last = 3;
                        continue;
                    }
                    return 0;
                default:
                    if (c < '0' || c > '9') {
                        if (!isLiteral(c)) {
                            break charactersOfNumber;
                        }
                        return 0;
                    }
                    if (last == 1 || last == 0) {
                        // Digits are accumulated as a negative value because Long.MIN_VALUE has no
                        // positive counterpart: "42" goes 0, -4, -42 and is negated back at the
                        // end, while "-42" is kept as is.
                        value = -(c - '0');
                        last = 2;
                    } else if (last == 2) {
                        // A leading zero followed by another digit, as in "01", is refused.
                        if (value == 0) {
                            return 0;
                        }
                        long newValue = value * 10 - (c - '0');
                        // For 9223372036854775808 the value before the last digit equals
                        // MIN_INCOMPLETE_INTEGER and newValue becomes Long.MIN_VALUE, which still
                        // fits; the number is turned away below only because it is not negative.
                        fitsInLong &= value > MIN_INCOMPLETE_INTEGER
                                || (value == MIN_INCOMPLETE_INTEGER && newValue < value);
                        value = newValue;
                    } else if (last == 3) {
                        last = 4;
                    } else if (last == 5 || last == 6) {
                        last = 7;
                    }
            }
        }
        // Only plain integers that fit become 15; "-0" (value 0 with negative set) and
        // 9223372036854775808 fail the extra tests and, like "1.5" or "2e3", become 16.
        if (last == 2 && fitsInLong && (value != Long.MIN_VALUE || negative) && (value != 0 || !negative)) {
            peekedLong = negative ? value : -value;
            // The bytes of a 15 are consumed now, while those of a 16 stay in buffer, and the
            // caller must take peekedNumberLength bytes.
            buffer.skip(i);
            return peeked = 15;
        } else if (last == 2 || last == 4 || last == 7) {
            peekedNumberLength = i;
            return peeked = 16;
        }
        return 0;
    }

    /**
     * Tells whether c may continue an unquoted token; bytes that belong only to lenient syntax
     * throw at once instead of returning.
     */
    private boolean isLiteral(int c) {
        switch (c) {
            case '/':
            case '\\':
            case ';':
            case '#':
            case '=':
                throw syntaxError("Use JsonReader.setLenient(true) to accept malformed JSON");
            case '{':
            case '}':
            case '[':
            case ']':
            case ':':
            case ',':
            case ' ':
            case '\t':
            case '\f':
            case '\r':
            case '\n':
                return false;
            default:
                return true;
        }
    }

    /** Reads a quoted string up to the closing quote (runTerminator holds the quote and the backslash). */
    public String nextQuotedValue(ByteString runTerminator) {
        // A builder is made only once an escape appears; a string without escapes is read with a
        // single readUtf8.
        StringBuilder builder = null;
        while (true) {
            // Searches from the start of the buffer; doPeek already consumed the opening quote.
            long index = source.indexOfElement(runTerminator);
            if (index == -1L) {
                throw syntaxError("Unterminated string");
            }
            if (buffer.getByte(index) == '\\') {
                if (builder == null) {
                    builder = new StringBuilder();
                }
                // The text before the backslash is kept and the backslash consumed;
                // readEscapeCharacter then decodes and consumes the rest of the escape before the
                // scan resumes.
                builder.append(buffer.readUtf8(index));
                buffer.readByte();
                builder.append(readEscapeCharacter());
                continue;
            }
            if (builder == null) {
                String result = buffer.readUtf8(index);
                // Consumes the closing quote, so the next doPeek starts after the string.
                buffer.readByte();
                return result;
            }
            builder.append(buffer.readUtf8(index));
            buffer.readByte();
            return builder.toString();
        }
    }

    private void skipQuotedValue(ByteString runTerminator) {
        while (true) {
            long index = source.indexOfElement(runTerminator);
            if (index == -1L) {
                throw syntaxError("Unterminated string");
            }
            if (buffer.getByte(index) == '\\') {
                // Skips through the backslash; readEscapeCharacter then consumes the escape, so an
                // escaped quote does not end the scan.
                buffer.skip(index + 1);
                readEscapeCharacter();
            } else {
                buffer.skip(index + 1);
                return;
            }
        }
    }

    private void skipUnquotedValue() {
        long index = source.indexOfElement(UNQUOTED_STRING_TERMINALS);
        buffer.skip(index != -1L ? index : buffer.size());
    }

    public void skipValue() {
        // count is the nesting depth opened during this skip: a scalar leaves it at 0 and ends
        // after one pass, while '[' or '{' keeps the loop going until the matching close.
        int count = 0;
        do {
            // Kinds 5, 6, 7, 11 and 15 need nothing more, since doPeek already consumed their
            // bytes.
            int p = peeked == 0 ? doPeek() : peeked;
            if (p == 3) {
                push(EMPTY_ARRAY);
                count++;
            } else if (p == 1) {
                push(EMPTY_OBJECT);
                count++;
            } else if (p == 4 || p == 2) {
                stackSize--;
                count--;
            } else if (p == 14 || p == 10) {
                skipUnquotedValue();
            } else if (p == 9 || p == 13) {
                skipQuotedValue(DOUBLE_QUOTE_OR_SLASH);
            } else if (p == 8 || p == 12) {
                skipQuotedValue(SINGLE_QUOTE_OR_SLASH);
            } else if (p == 16) {
                buffer.skip(peekedNumberLength);
            } else if (p == 17) {
                throw new ParcelLoopException("Expected a value but was " + peek() + " at path " + getPath());
            }
            peeked = 0;
        } while (count != 0);
        // The skipped value counts as one more value of the enclosing scope.
        pathIndices[stackSize - 1]++;
        pathNames[stackSize - 1] = "null";
    }

    /**
     * Returns the first byte that is not a space, tab, CR or LF, leaving that byte in the buffer
     * and consuming only the whitespace before it.
     */
    private int nextNonWhitespace(boolean throwOnEof) {
        int p = 0;
        while (source.request(p + 1)) {
            int c = buffer.getByte(p++);
            if (c == '\n' || c == ' ' || c == '\r' || c == '\t') {
                continue;
            }
            // p was already advanced past c, so skipping p - 1 bytes removes just the whitespace.
            buffer.skip(p - 1);
            if (c == '/' || c == '#') {
                throw syntaxError("Use JsonReader.setLenient(true) to accept malformed JSON");
            }
            return c;
        }
        if (throwOnEof) {
            throw new ParcelLoopException("End of input at path " + getPath());
        }
        return -1;
    }

    /**
     * Called with the backslash already consumed; decodes one escape and consumes its bytes.
     */
    private char readEscapeCharacter() {
        if (!source.request(1)) {
            throw syntaxError("Unterminated escape sequence");
        }
        byte escaped = buffer.readByte();
        switch (escaped) {
            case 'u':
                if (!source.request(4)) {
                    throw new ParcelLoopException("Unterminated escape sequence at path " + getPath());
                }
                char result = 0;
                for (int i = 0; i < 4; i++) {
                    byte c = buffer.getByte(i);
                    result <<= 4;
                    if (c >= '0' && c <= '9') {
                        result += (c - '0');
                    } else if (c >= 'a' && c <= 'f') {
                        result += (c - 'a' + 10);
                    } else if (c >= 'A' && c <= 'F') {
                        result += (c - 'A' + 10);
                    } else {
                        throw syntaxError("\\u" + buffer.readUtf8(4));
                    }
                }
                buffer.skip(4);
                return result;
            case 't':
                return '\t';
            case 'b':
                return '\b';
            case 'n':
                return '\n';
            case 'r':
                return '\r';
            case 'f':
                return '\f';
            // After a backslash these bytes stand for themselves, so an escaped line break is kept
            // as a line break.
            case '\n':
            case '\'':
            case '"':
            case '\\':
            case '/':
                return (char) escaped;
            default:
                throw syntaxError("Invalid escape sequence: \\" + (char) escaped);
        }
    }

    /** The path to the current value, e.g. $.items[2].title. */
    public String getPath() {
        // Each array level adds its index and each object level its last name, while document
        // scopes add nothing: a document, then an object at name items, then an array at index 2
        // gives $.items[2].
        StringBuilder result = new StringBuilder().append('$');
        for (int i = 0; i < stackSize; i++) {
            switch (stack[i]) {
                case EMPTY_ARRAY:
                case NONEMPTY_ARRAY:
                    result.append('[').append(pathIndices[i]).append(']');
                    break;
                case EMPTY_OBJECT:
                case DANGLING_NAME:
                case NONEMPTY_OBJECT:
                    result.append('.');
                    if (pathNames[i] != null) {
                        result.append(pathNames[i]);
                    }
                    break;
                default:
                    break;
            }
        }
        return result.toString();
    }

    /**
     * Returned rather than thrown, so callers write throw syntaxError(...) and the path is taken
     * at the point of failure.
     */
    private ParcelLoopException syntaxError(String message) {
        return new ParcelLoopException(message + " at path " + getPath());
    }
}
