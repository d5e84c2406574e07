/*
 * Asks each header parser, in list order, to identify the image in a byte buffer and returns the
 * first answer other than UNKNOWN; a null buffer gives UNKNOWN.
 */
package U3;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

/** The type of an image in a buffer: the first parser that knows it wins, else UNKNOWN. */
public final class ImageHeaderParserUtils {
    private ImageHeaderParserUtils() {
    }

    public static ImageHeaderParser.ImageType getType(List parsers, ByteBuffer buffer) throws IOException {
        if (buffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        for (Object item : parsers) {
            try {
                ImageHeaderParser.ImageType type = ((F1.HeaderParser) item).getType(new b2.ByteBufferStream(buffer));
                if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                    return type;
                }
            } finally {
                // Rewinds to position 0 even when a parser throws, so the next parser and the
                // caller read from the start.
                buffer.position(0);
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
