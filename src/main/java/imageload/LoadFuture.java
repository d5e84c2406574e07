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

    /** Waits for the bitmap; a failed or interrupted load is thrown unchecked, as Kotlin callers expect. */
    @Override
    public Bitmap get() {
        try {
            return super.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        } catch (java.util.concurrent.ExecutionException e) {
            throw new IllegalStateException(e.getCause());
        }
    }
}
