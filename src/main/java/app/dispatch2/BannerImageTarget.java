/*
 * Applies a loaded bitmap to the host HomeScreenFragment according to mode. Mode 0 sets it on the
 * background image view. Any other mode wraps it in a BitmapDrawable and uses that as the tile
 * container's background. Clearing leaves both views as they are.
 */
package app.dispatch2;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import Y1.ImageTarget;

public final class BannerImageTarget extends ImageTarget {
    public final int mode;
    public final HomeScreenFragment host;

    public BannerImageTarget(HomeScreenFragment host, int mode) {
        super();
        this.mode = mode;
        this.host = host;
    }

    private void showError(Drawable drawable) {
    }

    private void showPlaceholder(Drawable drawable) {
    }

    @Override
    public void onLoaded(Object resource) {
        switch (this.mode) {
            case 0:
                Bitmap bitmap = (Bitmap) resource;
                this.host.backgroundImage.setImageBitmap(bitmap);
                return;
            default:
                Bitmap bitmap2 = (Bitmap) resource;
                HomeScreenFragment outer = this.host;
                // Building the drawable with the host's resources sets its density from the
                // display rather than the default.
                BitmapDrawable bg = new BitmapDrawable(this.host.resources(), bitmap2);


                outer.tileContainer.setBackground(bg);
        }

    }

    @Override
    public void onCleared(Drawable placeholder) {
        int mode = this.mode;
    }
}
