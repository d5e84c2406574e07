package app.http;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okio.BufferedSink;

/**
 * A request body held in memory, sent with its content type.
 */
public class RequestBody extends okhttp3.RequestBody {
    private final MediaType contentType;
    private final byte[] content;

    public RequestBody(MediaType contentType, byte[] content) {
        this.contentType = contentType;
        this.content = content;
    }

    /**
     * The text is encoded in the charset the content type names, UTF-8 when it names none.
     */
    public static RequestBody create(MediaType contentType, String content) {
        Charset charset = contentType == null ? StandardCharsets.UTF_8 : contentType.charset(StandardCharsets.UTF_8);
        return new RequestBody(contentType, content.getBytes(charset));
    }

    @Override
    public okhttp3.MediaType contentType() {
        return contentType == null ? null : contentType.type;
    }

    @Override
    public long contentLength() {
        return content.length;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        sink.write(content);
    }
}
