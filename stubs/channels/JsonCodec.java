// Stands in for the Flutter embedding's JSONMethodCodec (not served for this build): a call is
// {"method": name, "args": arguments} in UTF-8 JSON, a success [result], an error
// [code, message, details].
package channels;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class JsonCodec implements MethodCodec {
    public static final JsonCodec INSTANCE = new JsonCodec();

    private JsonCodec() {
    }

    @Override
    public ByteBuffer encodeMethodCall(org.jsoup.parser.v_2 call) {
        try {
            JSONObject map = new JSONObject();
            map.put("method", call.m);
            map.put("args", JSONObject.wrap(call.n));
            return bytes(map.toString());
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid JSON", e);
        }
    }

    @Override
    public org.jsoup.parser.v_2 decodeMethodCall(ByteBuffer message) {
        try {
            Object json = decode(message);
            if (json instanceof JSONObject) {
                JSONObject map = (JSONObject) json;
                Object method = map.get("method");
                Object arguments = unwrap(map.opt("args"));
                if (method instanceof String) {
                    return new org.jsoup.parser.v_2((String) method, arguments);
                }
            }
            throw new IllegalArgumentException("Invalid method call: " + json);
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid JSON", e);
        }
    }

    @Override
    public ByteBuffer encodeSuccessEnvelope(Object result) {
        return bytes(new JSONArray().put(JSONObject.wrap(result)).toString());
    }

    @Override
    public ByteBuffer encodeErrorEnvelope(String code, String message, Object details) {
        return bytes(new JSONArray().put(code).put(JSONObject.wrap(message)).put(JSONObject.wrap(details)).toString());
    }

    private static ByteBuffer bytes(String text) {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        ByteBuffer buffer = ByteBuffer.allocateDirect(data.length);
        buffer.put(data);
        return buffer;
    }

    private static Object decode(ByteBuffer message) throws JSONException {
        // A null message throws NullPointerException here in this stub, unlike Flutter's codec,
        // which decodes it to null and then refuses it as an invalid method call.
        message.rewind();
        byte[] data = new byte[message.remaining()];
        message.get(data);
        // Text after the first JSON value is ignored here, unlike Flutter, which throws for it.
        return new JSONTokener(new String(data, StandardCharsets.UTF_8)).nextValue();
    }

    private static Object unwrap(Object value) {
        return value == JSONObject.NULL ? null : value;
    }
}
