/*
 * Streams objects as JSON through Android's JsonWriter and acts as the context that encoders write
 * fields and values into. writeValue picks an encoding by runtime type in a fixed order: null,
 * Number, arrays, Collection, Map, a value encoder registered for the exact class, a fallback
 * encoder, Enum by name, and finally objectEncoder. Fields pass through writeField, which drops
 * null fields entirely when skipNulls is set. Value and object encoders are bracketed by
 * beginObject and endObject, so their field calls land inside one JSON object.
 */
package app.json;

import android.util.Base64;
import android.util.JsonWriter;

import writer.EncodingException;
import writer.FallbackEncoder;
import writer.FieldDescriptor;
import writer.ObjectEncoderContext;
import writer.ValueEncoder;
import writer.ValueEncoderContext;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class JsonObjectWriter implements ObjectEncoderContext, ValueEncoderContext {
    /**
     * Final and true, so checkOpen never throws within this class.
     */
    public final boolean open = true;
    public final Map valueEncoders;
    public final Map fallbackEncoders;
    /**
     * Last resort in writeValue; with a MapEntryEncoder of kind 0, any unhandled type fails with
     * EncodingException.
     */
    public final ValueEncoder objectEncoder;
    /**
     * When true, null fields and null map values are left out, names included.
     */
    public final boolean skipNulls;
    public final JsonWriter jsonWriter;

    public JsonObjectWriter(BufferedWriter bufferedWriter, HashMap valueEncoders, HashMap fallbackEncoders, MapEntryEncoder objectEncoder, boolean z) {
        this.jsonWriter = new JsonWriter(bufferedWriter);
        this.valueEncoders = valueEncoders;
        this.fallbackEncoders = fallbackEncoders;
        this.objectEncoder = objectEncoder;
        this.skipNulls = z;
    }

    @Override // writer.ObjectEncoderContext
    public final ObjectEncoderContext addLong(FieldDescriptor fieldDescriptor, long j) throws IOException {
        String str = fieldDescriptor.name;
        checkOpen();
        this.jsonWriter.name(str);
        checkOpen();
        this.jsonWriter.value(j);
        return this;
    }

    @Override // writer.ObjectEncoderContext
    public final ObjectEncoderContext addInt(FieldDescriptor fieldDescriptor, int i) throws IOException {
        String str = fieldDescriptor.name;
        checkOpen();
        this.jsonWriter.name(str);
        checkOpen();
        this.jsonWriter.value(i);
        return this;
    }

    @Override // writer.ObjectEncoderContext
    public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, long j) throws IOException {
        return addLong(fieldDescriptor, j);
    }

    @Override // writer.ObjectEncoderContext
    public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, int i) throws IOException {
        return addInt(fieldDescriptor, i);
    }

    @Override // writer.ObjectEncoderContext
    public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, Object obj) throws IOException {
        return addObject(fieldDescriptor, obj);
    }

    @Override // writer.ValueEncoderContext
    public final ValueEncoderContext stringValue(String str) throws IOException {
        checkOpen();
        this.jsonWriter.value(str);
        return this;
    }

    @Override // writer.ValueEncoderContext
    public final ValueEncoderContext booleanValue(boolean z) throws IOException {
        checkOpen();
        this.jsonWriter.value(z);
        return this;
    }

    @Override // writer.ObjectEncoderContext
    public final ObjectEncoderContext addObject(FieldDescriptor fieldDescriptor, Object obj) throws IOException {
        writeField(obj, fieldDescriptor.name);
        return this;
    }

    public final void writeValue(Object obj) throws IOException {
        if (obj == null) {
            this.jsonWriter.nullValue();
            return;
        }
        if (obj instanceof Number) {
            this.jsonWriter.value((Number) obj);
            return;
        }
        // byte[] is tested before beginArray, so bytes become one Base64 string instead of an
        // array of numbers: {1, 2, 3} is written as "AQID".
        if (obj.getClass().isArray()) {
            if (obj instanceof byte[]) {
                byte[] byteArray = (byte[]) obj;
                checkOpen();
                this.jsonWriter.value(Base64.encodeToString(byteArray, 2));
                return;
            }
            this.jsonWriter.beginArray();
            if (obj instanceof int[]) {
                int[] intArray = (int[]) obj;
                int length = intArray.length;
                for (int i = 0; i < length; i++) {
                    this.jsonWriter.value(intArray[i]);
                }
            } else if (obj instanceof long[]) {
                long[] longArray = (long[]) obj;
                int length2 = longArray.length;
                for (int i2 = 0; i2 < length2; i2++) {
                    long j = longArray[i2];
                    checkOpen();
                    this.jsonWriter.value(j);
                }
            } else if (obj instanceof double[]) {
                double[] doubleArray = (double[]) obj;
                int length3 = doubleArray.length;
                for (int i3 = 0; i3 < length3; i3++) {
                    this.jsonWriter.value(doubleArray[i3]);
                }
            } else if (obj instanceof boolean[]) {
                boolean[] booleanArray = (boolean[]) obj;
                int length4 = booleanArray.length;
                for (int i4 = 0; i4 < length4; i4++) {
                    this.jsonWriter.value(booleanArray[i4]);
                }
            } else if (obj instanceof Number[]) {
                Number[] numberArray = (Number[]) obj;
                int length5 = numberArray.length;
                for (int i5 = 0; i5 < length5; i5++) {
                    writeValue(numberArray[i5]);
                }
            } else {
                Object[] objectArray = (Object[]) obj;
                int length6 = objectArray.length;
                for (int i6 = 0; i6 < length6; i6++) {
                    writeValue(objectArray[i6]);
                }
            }
            this.jsonWriter.endArray();
            return;
        }
        if (obj instanceof Collection) {
            Collection collection = (Collection) obj;
            this.jsonWriter.beginArray();
            Iterator iterator = collection.iterator();
            while (iterator.hasNext()) {
                writeValue(iterator.next());
            }
            this.jsonWriter.endArray();
            return;
        }
        if (obj instanceof Map) {
            Map map = (Map) obj;
            this.jsonWriter.beginObject();
            // Entries go through writeField, so skipNulls drops null values. A non-String key
            // raises EncodingException naming the key and its class.
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                Object key = entry.getKey();
                try {
                    String str = (String) key;
                    writeField(entry.getValue(), str);
                } catch (ClassCastException e) {
                    throw new EncodingException(String.format("Only String keys are currently supported in maps, got %s of type %s instead.", key, key.getClass()), e);
                }
            }
            this.jsonWriter.endObject();
            return;
        }
        // The lookup uses the exact runtime class, so a subclass does not match an encoder
        // registered for its parent.
        ValueEncoder valueEncoder = (ValueEncoder) this.valueEncoders.get(obj.getClass());
        if (valueEncoder != null) {
            this.jsonWriter.beginObject();
            valueEncoder.encode(obj, this);
            this.jsonWriter.endObject();
            return;
        }
        FallbackEncoder fallbackEncoder = (FallbackEncoder) this.fallbackEncoders.get(obj.getClass());
        // Not bracketed, so the fallback encoder must write one complete value itself.
        if (fallbackEncoder != null) {
            fallbackEncoder.encode(obj, this);
            return;
        }
        // Enums are checked only after both encoder maps, so a registered encoder wins over
        // writing the constant name.
        if (!(obj instanceof Enum)) {
            this.jsonWriter.beginObject();
            this.objectEncoder.encode(obj, this);
            this.jsonWriter.endObject();
        } else {
            String name = ((Enum) obj).name();
            checkOpen();
            this.jsonWriter.value(name);
        }
    }

    public final void writeField(Object obj, String str) throws IOException {
        // With skipNulls, a null field writes nothing, not even its name; otherwise it is written
        // as name: null.
        if (this.skipNulls) {
            if (obj != null) {
                checkOpen();
                this.jsonWriter.name(str);
                writeValue(obj);
                return;
            }
            return;
        }
        checkOpen();
        this.jsonWriter.name(str);
        if (obj == null) {
            this.jsonWriter.nullValue();
        } else {
            writeValue(obj);
        }
    }

    public final void checkOpen() {
        if (!this.open) {
            throw new IllegalStateException("Parent context used since this context was created. Cannot use this context anymore.");
        }
    }
}
