package F1;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Reads an image's header (Glide's ImageHeaderParser): c the image type from a stream, b/d the
 * orientation from a buffer or a stream; -1 when it is not known.
 */
public interface g_2 {
    ImageHeaderParser.ImageType c(InputStream stream) throws IOException;

    int b(ByteBuffer buffer, I1.g_2 arrayPool) throws IOException;

    int d(InputStream stream, I1.g_2 arrayPool) throws IOException;
}
