/*
 * Image-load target that shows a loaded bitmap in an ImageView and does nothing when the load is
 * cleared. The mode picks a branch in onResourceReady. Modes 0, 1 and 3 skip the update when the
 * view is null, while any other mode writes to the view directly.
 */
package app.callbacks;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import imaging.ImageTarget;

public final class BitmapImageTarget extends ImageTarget {

    public final ImageView imageView;
    public final int mode;

    public BitmapImageTarget(ImageView imageView, int mode) {
        this.mode = mode;
        this.imageView = imageView;
    }

    @Override
    public final void onResourceReady(Object obj) {

        // The result arrives as Object and every branch casts it to Bitmap, so a result of any
        // other type throws ClassCastException before the view is touched.
        switch (mode) {
            case 0: {
                Bitmap bitmap = (Bitmap) obj;
                if (imageView != null) {
                    imageView.setImageBitmap(bitmap);
                }
                break;
            }
            case 1: {
                Bitmap bitmap = (Bitmap) obj;
                if (imageView != null) {
                    imageView.setImageBitmap(bitmap);
                }
                break;
            }
            case 3: {
                Bitmap bitmap = (Bitmap) obj;
                if (imageView != null) {
                    imageView.setImageBitmap(bitmap);
                }
                break;
            }
            // This branch dereferences imageView with no null check, so modes outside 0, 1 and 3
            // need a non-null view.
            default: this.imageView.setImageBitmap((Bitmap) obj);
        }
    }

    @Override
    public final void onLoadCleared(Drawable drawable) {
        // Every mode returns without touching the view, so the last bitmap stays shown after a
        // clear.
        switch (mode) {
            default: return;
        }
    }
}
