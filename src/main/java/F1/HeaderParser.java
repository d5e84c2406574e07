package F1;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Reads an image's header (Glide's ImageHeaderParser): getType the image type from a stream,
 * getOrientation the orientation from a buffer or a stream; -1 when it is not known.
 */
public interface HeaderParser {
    ImageHeaderParser.ImageType getType(InputStream stream) throws IOException;

    int getOrientation(ByteBuffer buffer, I1.GlideArrayPool arrayPool) throws IOException;

    int getOrientation(InputStream stream, I1.GlideArrayPool arrayPool) throws IOException;
}
