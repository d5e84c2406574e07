// Stands in for the Flutter embedding's StandardMethodCodec (not served for this build): the
// embedding's binary format for null, booleans, ints, longs, doubles, strings, lists and maps;
// a call is the method name then its arguments, an answer a 0 byte and the result, or a 1 byte
// and code, message and details.
package channels;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class StandardCodec implements MethodCodec {
    public static final StandardCodec INSTANCE = new StandardCodec();

    private StandardCodec() {
    }

    @Override
    public ByteBuffer encodeMethodCall(org.jsoup.parser.v_2 call) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeValue(out, call.m);
        writeValue(out, call.n);
        return wrap(out);
    }

    @Override
    public org.jsoup.parser.v_2 decodeMethodCall(ByteBuffer message) {
        message.order(ByteOrder.nativeOrder());
        Object method = readValue(message);
        Object arguments = readValue(message);
        if (method instanceof String && !message.hasRemaining()) {
            return new org.jsoup.parser.v_2((String) method, arguments);
        }
        throw new IllegalArgumentException("Method call corrupted");
    }

    @Override
    public ByteBuffer encodeSuccessEnvelope(Object result) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0);
        writeValue(out, result);
        return wrap(out);
    }

    @Override
    public ByteBuffer encodeErrorEnvelope(String code, String message, Object details) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(1);
        writeValue(out, code);
        writeValue(out, message);
        writeValue(out, details);
        return wrap(out);
    }

    private static ByteBuffer wrap(ByteArrayOutputStream out) {
        byte[] data = out.toByteArray();
        ByteBuffer buffer = ByteBuffer.allocateDirect(data.length);
        buffer.put(data);
        return buffer;
    }

    private static void writeInt(ByteArrayOutputStream out, long value, int bytes) {
        boolean little = ByteOrder.nativeOrder() == ByteOrder.LITTLE_ENDIAN;
        for (int i = 0; i < bytes; i++) {
            int shift = little ? i * 8 : (bytes - 1 - i) * 8;
            out.write((int) (value >>> shift) & 0xff);
        }
    }

    private static void writeSize(ByteArrayOutputStream out, int size) {
        if (size < 254) {
            out.write(size);
        } else if (size <= 0xffff) {
            out.write(254);
            writeInt(out, size, 2);
        } else {
            out.write(255);
            writeInt(out, size, 4);
        }
    }

    private static void writeValue(ByteArrayOutputStream out, Object value) {
        if (value == null) {
            out.write(0);
        } else if (value instanceof Boolean) {
            out.write((Boolean) value ? 1 : 2);
        } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            out.write(3);
            writeInt(out, ((Number) value).intValue(), 4);
        } else if (value instanceof Long) {
            out.write(4);
            writeInt(out, (Long) value, 8);
        } else if (value instanceof Float || value instanceof Double) {
            out.write(6);
            while (out.size() % 8 != 0) {
                out.write(0);
            }
            writeInt(out, Double.doubleToLongBits(((Number) value).doubleValue()), 8);
        } else if (value instanceof CharSequence) {
            out.write(7);
            byte[] data = value.toString().getBytes(StandardCharsets.UTF_8);
            writeSize(out, data.length);
            out.write(data, 0, data.length);
        } else if (value instanceof List) {
            List<?> list = (List<?>) value;
            out.write(12);
            writeSize(out, list.size());
            for (Object item : list) {
                writeValue(out, item);
            }
        } else if (value instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) value;
            out.write(13);
            writeSize(out, map.size());
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                writeValue(out, entry.getKey());
                writeValue(out, entry.getValue());
            }
        } else {
            // Unlike Flutter's StandardMessageCodec, which writes a byte[], int[], long[] or
            // double[] as typed data and a BigInteger as its own type, this stub sends these here
            // as well and throws.
            throw new IllegalArgumentException("Unsupported value: " + value + " of type " + value.getClass());
        }
    }

    private static int readSize(ByteBuffer buffer) {
        int size = buffer.get() & 0xff;
        if (size < 254) {
            return size;
        }
        if (size == 254) {
            return buffer.getChar();
        }
        return buffer.getInt();
    }

    private static Object readValue(ByteBuffer buffer) {
        if (!buffer.hasRemaining()) {
            throw new IllegalArgumentException("Message corrupted");
        }
        int type = buffer.get() & 0xff;
        switch (type) {
            case 0:
                return null;
            case 1:
                return true;
            case 2:
                return false;
            case 3:
                return buffer.getInt();
            case 4:
                return buffer.getLong();
            case 6:
                int mod = buffer.position() % 8;
                if (mod != 0) {
                    buffer.position(buffer.position() + 8 - mod);
                }
                return buffer.getDouble();
            case 7: {
                byte[] data = new byte[readSize(buffer)];
                buffer.get(data);
                return new String(data, StandardCharsets.UTF_8);
            }
            case 12: {
                int size = readSize(buffer);
                List<Object> list = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    list.add(readValue(buffer));
                }
                return list;
            }
            case 13: {
                int size = readSize(buffer);
                Map<Object, Object> map = new HashMap<>();
                for (int i = 0; i < size; i++) {
                    map.put(readValue(buffer), readValue(buffer));
                }
                return map;
            }
            default:
                // Unlike Flutter's StandardMessageCodec, which reads type 5 (a big integer) and
                // types 8 to 11 (typed arrays), this stub rejects them here as corrupted.
                throw new IllegalArgumentException("Message corrupted");
        }
    }
}
