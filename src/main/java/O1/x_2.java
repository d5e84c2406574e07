package O1;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;

/**
 * Reads one image for Glide's downsampler: f decodes it, k gives its type, b its orientation, j
 * stops the stream's buffer from growing.
 */
public interface x_2 {
    Bitmap f(BitmapFactory.Options options) throws IOException;

    ImageHeaderParser.ImageType k() throws IOException;

    int b() throws IOException;

    void j();
}
