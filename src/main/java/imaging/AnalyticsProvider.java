package imaging;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bumptech.glide.load.ImageHeaderParser;

/**
 * Reads an image from its source for the decoder: its EXIF orientation, its type, the decoded
 * bitmap; stopGrowingBuffers fixes the read buffer once the header has been read.
 */
public interface AnalyticsProvider {
    int getImageOrientation();

    Bitmap decodeBitmap(BitmapFactory.Options options);

    ImageHeaderParser.ImageType getImageType();

    void stopGrowingBuffers();
}
