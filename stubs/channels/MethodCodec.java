// Stands in for the Flutter embedding's MethodCodec (not served for this build): turns method
// calls and their answers into bytes and back.
package channels;

import java.nio.ByteBuffer;

public interface MethodCodec {
    ByteBuffer encodeMethodCall(org.jsoup.parser.v_2 call);

    org.jsoup.parser.v_2 decodeMethodCall(ByteBuffer message);

    ByteBuffer encodeSuccessEnvelope(Object result);

    ByteBuffer encodeErrorEnvelope(String code, String message, Object details);
}
