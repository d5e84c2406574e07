package imageload;

import android.graphics.Bitmap;

import com.bumptech.glide.request.RequestFutureTarget;

/**
 * An image load of a fixed size whose bitmap is waited for with get(), as a background task does.
 */
public class LoadFuture extends RequestFutureTarget<Bitmap> {

    public LoadFuture(int width, int height) {
        super(width, height);
    }
}
