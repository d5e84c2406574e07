package imageheaders;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import pools.ByteArrayPool;

/**
 * Asks the header parsers in turn for an image's orientation or type; hands on to the image
 * library. A stream that fails to read gives an unknown answer (-1, UNKNOWN).
 */
public final class HeaderParserUtils {
    private HeaderParserUtils() {
    }

    @SuppressWarnings("unchecked")
    public static int getOrientation(List parsers, InputStream stream, ByteArrayPool pool) {
        try {
            return ImageHeaderParserUtils.getOrientation((List<ImageHeaderParser>) parsers, stream, pool);
        } catch (IOException e) {
            return ImageHeaderParser.UNKNOWN_ORIENTATION;
        }
    }

    @SuppressWarnings("unchecked")
    public static ImageHeaderParser.ImageType getType(List parsers, InputStream stream, ByteArrayPool pool) {
        try {
            return ImageHeaderParserUtils.getType((List<ImageHeaderParser>) parsers, stream, pool);
        } catch (IOException e) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
    }
}
