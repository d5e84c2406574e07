/*
 * Encoders call the add methods, and each call takes the next field number and hands the value to
 * writeField, which picks the wire type from the value's runtime class. Nested objects are encoded
 * into their own buffer with numbering restarted at 1, then written length-prefixed into the outer
 * stream. Field descriptors are not read, so only the order of calls sets the field numbers.
 */
package encoding;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Map;

import writer.EncodingException;
import writer.FieldDescriptor;
import writer.ObjectEncoder;
import writer.ObjectEncoderContext;
import writer.ValueEncoder;

/**
 * Writes an object to a stream in the protocol buffer wire format. Fields are numbered in the
 * order the object's encoder adds them, from 1, within each object; numbers as varints (zero
 * values left out), text and bytes length-delimited, nested objects length-delimited through
 * their registered encoder (else the fallback), collections as repeated fields, doubles and
 * floats fixed-width.
 */
public final class StreamEncoder implements ObjectEncoderContext {
    private OutputStream output;
    private final Map objectEncoders;
    private final Map valueEncoders;
    private final ObjectEncoder fallbackEncoder;
    /**
     * Every add increments this, even when the value is skipped as null, zero or empty, so later
     * fields keep their positions.
     */
    private int nextField = 1;

    public StreamEncoder(OutputStream output, Map objectEncoders, Map valueEncoders, ObjectEncoder fallbackEncoder) {
        this.output = output;
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
    }

    private void writeVarint(long value) throws IOException {
        // Emits seven bits per byte, lowest first, with the high bit set while more bytes follow;
        // for example, 300 gives 0xAC 0x02. Negative values take ten bytes because the shift is
        // unsigned.
        while ((value & ~0x7FL) != 0) {
            output.write((int) ((value & 0x7F) | 0x80));
            value >>>= 7;
        }
        output.write((int) value);
    }

    private void writeTag(int field, int wireType) throws IOException {
        // The field number sits above the three-bit wire type; for example, field 2 with wire type
        // 2 gives 18 (0x12).
        writeVarint(((long) field << 3) | wireType);
    }

    private void writeFixed64(long value) throws IOException {
        // Written little-endian, lowest byte first, as fixed64 (wire type 1) and fixed32 (wire
        // type 5) require.
        for (int i = 0; i < 8; i++) {
            output.write((int) (value >>> (8 * i)) & 0xFF);
        }
    }

    private void writeFixed32(int value) throws IOException {
        for (int i = 0; i < 4; i++) {
            output.write((value >>> (8 * i)) & 0xFF);
        }
    }

    private void writeBytes(int field, byte[] bytes) throws IOException {
        writeTag(field, 2);
        writeVarint(bytes.length);
        output.write(bytes);
    }

    private void writeField(int field, Object value) throws IOException {
        if (value == null) {
            return;
        }
        if (value instanceof CharSequence) {
            if (((CharSequence) value).length() > 0) {
                writeBytes(field, value.toString().getBytes(StandardCharsets.UTF_8));
            }
        } else if (value instanceof Collection) {
            // Each element is written under the same field number, which gives a repeated field;
            // an empty collection writes nothing.
            for (Object item : (Collection) value) {
                writeField(field, item);
            }
        } else if (value instanceof Double) {
            writeTag(field, 1);
            writeFixed64(Double.doubleToLongBits((Double) value));
        } else if (value instanceof Float) {
            writeTag(field, 5);
            writeFixed32(Float.floatToIntBits((Float) value));
        } else if (value instanceof Number) {
            // Other numbers widen to long, so a negative int becomes a ten-byte varint.
            long number = ((Number) value).longValue();
            if (number != 0) {
                writeTag(field, 0);
                writeVarint(number);
            }
        } else if (value instanceof Boolean) {
            if ((Boolean) value) {
                writeTag(field, 0);
                writeVarint(1);
            }
        } else if (value instanceof byte[]) {
            byte[] bytes = (byte[]) value;
            if (bytes.length > 0) {
                writeBytes(field, bytes);
            }
        } else if (value instanceof Enum) {
            // Enums are written by their ordinal, and unlike other numbers an ordinal of 0 is
            // still written.
            writeTag(field, 0);
            writeVarint(((Enum) value).ordinal());
        } else {
            writeBytes(field, encodeNested(value));
        }
    }

    private byte[] encodeNested(Object value) throws IOException {
        // A fresh buffer and field counter are swapped in so the nested fields number from 1. The
        // finally block restores both even when an encoder throws.
        OutputStream saved = output;
        int savedField = nextField;
        ByteArrayOutputStream nested = new ByteArrayOutputStream();
        output = nested;
        nextField = 1;
        try {
            // Encoders are looked up by exact class: object encoders first, then value encoders,
            // then the fallback. A subclass without its own entry goes to the fallback.
            Object encoder = objectEncoders.get(value.getClass());
            if (encoder != null) {
                ((ObjectEncoder) encoder).encode(value, this);
            } else if (valueEncoders.get(value.getClass()) != null) {
                ((ValueEncoder) valueEncoders.get(value.getClass())).encode(value, this);
            } else if (fallbackEncoder != null) {
                fallbackEncoder.encode(value, this);
            } else {
                throw new EncodingException("No encoder for " + value.getClass());
            }
        } finally {
            output = saved;
            nextField = savedField;
        }
        return nested.toByteArray();
    }

    @Override
    public ObjectEncoderContext add(FieldDescriptor fieldDescriptor, long value) throws IOException {
        return addLong(fieldDescriptor, value);
    }

    @Override
    public ObjectEncoderContext add(FieldDescriptor fieldDescriptor, int value) throws IOException {
        return addInt(fieldDescriptor, value);
    }

    @Override
    public ObjectEncoderContext add(FieldDescriptor fieldDescriptor, Object obj) throws IOException {
        return addObject(fieldDescriptor, obj);
    }

    @Override
    public ObjectEncoderContext addLong(FieldDescriptor fieldDescriptor, long value) throws IOException {
        writeField(nextField++, value);
        return this;
    }

    @Override
    public ObjectEncoderContext addInt(FieldDescriptor fieldDescriptor, int value) throws IOException {
        writeField(nextField++, value);
        return this;
    }

    @Override
    public ObjectEncoderContext addObject(FieldDescriptor fieldDescriptor, Object obj) throws IOException {
        writeField(nextField++, obj);
        return this;
    }
}
