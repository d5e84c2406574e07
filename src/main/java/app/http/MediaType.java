package app.http;

import java.nio.charset.Charset;

/**
 * A parsed content type such as "application/json; charset=utf-8".
 */
public final class MediaType {
    public final okhttp3.MediaType type;

    private MediaType(okhttp3.MediaType type) {
        this.type = type;
    }

    /**
     * Returns null when the text is not a well-formed media type.
     */
    public static MediaType parse(String text) {
        okhttp3.MediaType type = okhttp3.MediaType.parse(text);
        return type == null ? null : new MediaType(type);
    }

    public final Charset charset(Charset defaultValue) {
        return type.charset(defaultValue);
    }

    @Override
    public String toString() {
        return type.toString();
    }
}
